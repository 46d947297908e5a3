/*
 * Runs the stereo kit and the 3D display helpers once under Robolectric and prints what each call
 * reports. One SDecKit feeds a stereo PrintingRenderer, sized to 1280x720 and drawn for two
 * frames, and then a mono renderer. The printing overrides show each viewport and each matrix
 * handed to the scene. One fake SurfaceHolder, backed by a texture Surface, is passed to
 * Display3D, to StereoDisplay's configureSurface and holder constructors, and to S3DVSurface.
 * Image3D is then given a 1920x1080 LR input, drawn and torn down, with dispose as the last call.
 */
package org.beltevia.example;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.opengl.Matrix;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.renberia.graphics.Image3D;
import com.renberia.hardware.Display3D;
import com.telvomex.s3dvsurface.S3DVSurface;

import java.util.Arrays;

import org.beltevia.SDeConfig;
import org.beltevia.SDecKit;
import org.beltevia.renderer.AbstractRenderer;
import org.beltevia.stereo.Display;
import org.beltevia.stereo.Display.Layout;
import org.beltevia.stereo.Display.RenderMode;
import org.beltevia.stereo.StereoDisplay;
import org.beltevia.stereo.VoidDisplay;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * An app's part, run under Robolectric: joins the library's pieces and prints what each call gives
 * back. Run it with: mvn -B test -Dtest=StereoExample
 */
@RunWith(RobolectricTestRunner.class)
public class StereoExample
{
    /** Prints each eye's viewport and projection where an app would draw its scene. */
    static class PrintingRenderer extends AbstractRenderer
    {
        /**
         * Returned by onSetupProjection and later passed by run() to Image3D.updateTexture as its
         * matrix. It must hold at least 16 floats, since setIdentityM fills 16 entries from offset
         * 0.
         */
        private final float[] projection = newMatrix();

        PrintingRenderer(SDecKit kit, boolean stereo)
        {
            super(kit, stereo);
            // The renderer test shows that mono mode hands this matrix to the scene unchanged, so
            // the mono frame prints the identity.
            Matrix.setIdentityM(projection, 0);
        }

        @Override
        protected float[] onSetupProjection()
        {
            return projection;
        }

        @Override
        protected void setViewport(int x, int y, int width, int height)
        {
            // Only reports the viewport; super still applies it. With stereo on 1280x720, the
            // renderer test expects 0,0 640x720 and then 640,0 640x720.
            System.out.println("  viewport " + x + "," + y + " " + width + "x" + height);
            super.setViewport(x, y, width, height);
        }

        @Override
        protected void onDrawScene(float[] m)
        {
            // Per the renderer test, entries 8 and 12 carry each eye's shift and have opposite
            // signs for the two eyes.
            System.out.println("  projection " + Arrays.toString(m));
        }
    }

    @Test
    public void run()
    {
        // Arguments are iod 0.064, FOV 60, near 1, far 100, screenZ 10 and perspective on. The
        // frustum shift works out as 0.064/2 · 1 / 10 = 0.0032, as in the renderer test.
        SDecKit kit = new SDecKit(new SDeConfig(0.064f, 60, 1, 100, 10, true));
        PrintingRenderer renderer = new PrintingRenderer(kit, true);
        // Created and then changed before any onDrawFrame, the same order as the tests' frame
        // helper. The GL arguments are null, as they are there.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1280, 720);
        for (int frame = 1; frame <= 2; frame++)
        {
            System.out.println("stereo frame " + frame + ":");
            renderer.onDrawFrame(null);
        }
        // Shares the kit. The renderer test shows mono draws once and calls setViewport not at
        // all, so this frame prints one projection and no viewport.
        PrintingRenderer mono = new PrintingRenderer(kit, false);
        mono.onSurfaceCreated(null, null);
        mono.onSurfaceChanged(null, 1280, 720);
        System.out.println("mono frame:");
        mono.onDrawFrame(null);

        // On a device a SurfaceView's holder has a valid Surface; here one is made from a texture.
        Surface surface = new Surface(new SurfaceTexture(0));
        // Overriding getSurface lets every reader of the holder get the texture-backed Surface
        // made above.
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder()
        {
            @Override
            public Surface getSurface()
            {
                return surface;
            }
        };
        // Display3DTest shows that where no switch node exists, create returns plain Display3D.
        // That class maps DEFAULT to ANAGLYPH, rejects VERTICAL_INTERLACED and reports the left
        // view first.
        Display3D display3D = Display3D.create(holder);
        display3D.set3DMode(Display3D.DEFAULT);
        System.out.println(display3D.getClass().getSimpleName() + ": mode " + display3D.get3DMode()
                + ", vertical interlaced supported "
                + display3D.is3DModeSupported(Display3D.VERTICAL_INTERLACED)
                + ", right view first " + display3D.isRightViewFirst());
        display3D.onViewPaused();

        // setup() drives the activity through its lifecycle to resumed before its window is
        // configured.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StereoDisplay.configureWindow(activity, Layout.SIDE_BY_SIDE_LR, RenderMode.STEREO);
        // StereoDisplayTest shows this registers TOPBOTTOM_L for the holder, so the later
        // StereoDisplay(holder) reports it as its preferred layout.
        StereoDisplay.configureSurface(holder, Layout.TOPBOTTOM_L, RenderMode.STEREO);
        Display[] displays = {
            new StereoDisplay(activity, Layout.SIDE_BY_SIDE_RL, RenderMode.STEREO),
            new StereoDisplay(holder),
            new StereoDisplay(holder, Layout.TOPBOTTOM_R, RenderMode.MONO_LEFT),
            new VoidDisplay() };
        for (Display display : displays)
        {
            System.out.println(display.getClass().getSimpleName() + ": preferred layout "
                    + display.getPrefLayout());
            // The display tests show setConfig setting the preferred layout, and VoidDisplay
            // keeping MONO throughout.
            display.setConfig(Layout.SIDE_BY_SIDE_LR, RenderMode.STEREO);
            display.setLayout(Layout.TOPBOTTOM_L);
            display.setMode(RenderMode.MONO_RIGHT);
            display.swapLR();
            // For a StereoDisplay this goes to SDecKit.setTnMode, which writes to the default node
            // path. Where that node can't be opened, the IOException is logged and the run goes
            // on.
            display.setTnMode(Display.TnMode.MI3D_TN_CMD_VERTICAL);
            System.out.println("  after setConfig(SIDE_BY_SIDE_LR, STEREO): preferred layout "
                    + display.getPrefLayout());
        }

        // S3DVSurfaceTest shows settings are sent only while the holder's surface is valid. Both
        // calls below pass their values as they stand.
        S3DVSurface s3dv = new S3DVSurface(holder);
        s3dv.SetV3DType(1, 2, 0);
        s3dv.SetV3DPara(4);

        // Image3DTest maps "beach.jpg" to LAYOUT_2D and "beach-AB.jpg" to LAYOUT_AB, and lowercase
        // "-22d1lr" to LAYOUT_S2D1LR.
        for (String name : new String[] { "beach.jpg", "beach-AB.jpg", "[3D]beach.jpg",
                "beach-22D1LR.jpg" })
        {
            System.out.println("layout of " + name + ": " + Image3D.getLayoutFromFilename(name));
        }
        Image3D image = new Image3D(false, Image3D.QUALITY_BEST);
        // The aspect test uses the same size and layout but passes 2.0, and reads back pixel
        // aspect 1.0 and 1920x1080.
        image.setInputFormat(1920, 1080, Image3D.LAYOUT_LR, 1.0, false, false);
        System.out.println("Image3D: pixel aspect ratio " + image.getPixelAspectRatio() + ", size "
                + image.getImageWidth() + "x" + image.getImageHeight());
        // Texture id 1, with the stereo renderer's identity projection as the matrix.
        image.updateTexture(1, renderer.projection, true);
        // Four x,y corners (bottom-left, bottom-right, top-left, top-right), each paired with the
        // texture coordinate of the matching corner.
        image.render(2, new float[] { -1, -1, 1, -1, -1, 1, 1, 1 },
                new float[] { 0, 0, 1, 0, 0, 1, 1, 1 }, 0, null);
        // The native-handle test shows onContextLost zeroing width, height and texture id, so this
        // print reads 0x0.
        image.onContextLost();
        System.out.println("Image3D after onContextLost: size " + image.getImageWidth() + "x"
                + image.getImageHeight());
        // Dispose comes last. The tests show it zeroes the handle, and a second call on a zeroed
        // handle does not throw.
        image.dispose();
    }
}
