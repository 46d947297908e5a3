/*
 * Checks that StereoDisplay reports the preferred layout given by configureSurface,
 * configureWindow, its constructors or setConfig, and that VoidDisplay stays MONO whatever it's
 * told. Only getPrefLayout is read back.
 */
package org.beltevia.stereo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.SurfaceHolder;

import org.beltevia.stereo.Display.Layout;
import org.beltevia.stereo.Display.RenderMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class StereoDisplayTest
{
    @Test
    public void layoutsReachTheS3DView()
    {
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder();
        // Registers TOPBOTTOM_L for this holder; the StereoDisplay(holder) built next reports it.
        StereoDisplay.configureSurface(holder, Layout.TOPBOTTOM_L, RenderMode.STEREO);
        Display display = new StereoDisplay(holder);
        assertEquals(Layout.TOPBOTTOM_L, display.getPrefLayout());
        // swapLR, setLayout and setMode come before setConfig, whose layout is the one read back.
        display.swapLR();
        display.setLayout(Layout.SIDE_BY_SIDE_LR);
        display.setMode(RenderMode.MONO_RIGHT);
        display.setConfig(Layout.SIDE_BY_SIDE_RL, RenderMode.STEREO);
        assertEquals(Layout.SIDE_BY_SIDE_RL, display.getPrefLayout());

        // A holder never configured reports MONO.
        assertEquals(Layout.MONO, new StereoDisplay(new ShadowSurfaceView.FakeSurfaceHolder())
                .getPrefLayout());
        assertEquals(Layout.TOPBOTTOM_R, new StereoDisplay(holder, Layout.TOPBOTTOM_R,
                RenderMode.STEREO).getPrefLayout());
        // No setup() call here; configureWindow is given the freshly built activity.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        StereoDisplay.configureWindow(activity, Layout.SIDE_BY_SIDE_LR, RenderMode.STEREO);
        // The constructor's layout is reported; MONO_LEFT doesn't change it.
        assertEquals(Layout.SIDE_BY_SIDE_LR, new StereoDisplay(activity, Layout.SIDE_BY_SIDE_LR,
                RenderMode.MONO_LEFT).getPrefLayout());
    }

    @Test
    public void voidDisplayIgnoresEverySetting()
    {
        Display display = new VoidDisplay();
        display.setConfig(Layout.TOPBOTTOM_L, RenderMode.STEREO);
        display.setLayout(Layout.SIDE_BY_SIDE_LR);
        display.setMode(RenderMode.STEREO);
        display.setTnMode(Display.TnMode.MI3D_TN_CMD_VERTICAL);
        display.swapLR();
        // Still MONO after every setting above.
        assertEquals(Layout.MONO, display.getPrefLayout());
    }
}
