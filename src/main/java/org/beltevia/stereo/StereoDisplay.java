/*
 * Drives an S3DView by translating this package's layout and render-mode enums into S3DView's own
 * enums. The TN mode goes through SDecKit instead of the view.
 */
package org.beltevia.stereo;

import android.app.Activity;
import android.view.SurfaceHolder;

import com.ti.s3d.S3DView;

import org.beltevia.SDecKit;

public class StereoDisplay implements Display
{
    private S3DView s3dview;

    public StereoDisplay(Activity activity, Layout prefLayout,
            RenderMode mode)
    {
        // Conversion is by constant name: each name must also exist in S3DView's enum, or valueOf
        // throws IllegalArgumentException.
        s3dview = new S3DView(activity, S3DView.Layout.valueOf(prefLayout.toString()), 
                S3DView.RenderMode.valueOf(mode.toString()));
    }

    public StereoDisplay(SurfaceHolder holder)
    {
        s3dview = new S3DView(holder);
    }

    public StereoDisplay(SurfaceHolder holder, Layout prefLayout,
            RenderMode mode)
    {
        s3dview = new S3DView(holder, S3DView.Layout.valueOf(prefLayout.toString()),
                S3DView.RenderMode.valueOf(mode.toString()));
    }

    /**
     * Static, so a surface can be configured before any StereoDisplay exists.
     */
    public static void configureSurface(SurfaceHolder holder, Layout layout, RenderMode mode)
    {
        S3DView.configureSurface(holder, S3DView.Layout.valueOf(layout.toString()),
                S3DView.RenderMode.valueOf(mode.toString()));
    }

    /**
     * Uses the same name-based mapping as configureSurface, applied to the activity's window.
     */
    public static void configureWindow(Activity activity, Layout layout, RenderMode mode)
    {
        S3DView.configureWindow(activity, S3DView.Layout.valueOf(layout.toString()),
                S3DView.RenderMode.valueOf(mode.toString()));
    }

    @Override
    public Layout getPrefLayout()
    {
        // Maps back by name, so S3DView's preferred layout must match one of Layout's constants.
        return Layout.valueOf(s3dview.getPrefLayout().toString());
    }    
    
    @Override
    public void setConfig(Layout prefLayout, RenderMode mode)
    {
        s3dview.setConfig(S3DView.Layout.valueOf(prefLayout.toString()),
                S3DView.RenderMode.valueOf(mode.toString()));
    }

    @Override
    public void setLayout(Layout layout)
    {
        s3dview.setLayout(S3DView.Layout.valueOf(layout.toString()));
    }

    @Override
    public void setMode(RenderMode mode)
    {
        s3dview.setMode(S3DView.RenderMode.valueOf(mode.toString()));
    }

    @Override
    public void setTnMode(TnMode mode)
    {
        // Handled statically by SDecKit rather than by the wrapped view.
        SDecKit.setTnMode(mode);
    }
    
    @Override
    public void swapLR()
    {
        s3dview.swapLR();
    }
}
