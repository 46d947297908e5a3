/*
 * Stand-in for TI's device library class com.ti.s3d.S3DView, which comes only with TI's devices.
 * It drives no display: it keeps the layouts and render modes it is given and prints each change
 * to standard error. Compiled for the build and the tests, left out of the library's jar.
 */
package com.ti.s3d;

import android.app.Activity;
import android.view.SurfaceHolder;

import java.util.Map;
import java.util.WeakHashMap;

public class S3DView
{
    public enum Layout { MONO, SIDE_BY_SIDE_LR, SIDE_BY_SIDE_RL, TOPBOTTOM_L, TOPBOTTOM_R }
    public enum RenderMode { MONO_LEFT, MONO_RIGHT, STEREO }

    /** What each surface was last configured with. */
    private static final Map<SurfaceHolder, S3DView> surfaces = new WeakHashMap<>();

    private final Object target;
    private Layout prefLayout = Layout.MONO;
    private Layout layout = Layout.MONO;
    private RenderMode mode = RenderMode.MONO_LEFT;

    public S3DView(Activity activity, Layout prefLayout, RenderMode mode)
    {
        target = activity;
        setConfig(prefLayout, mode);
    }

    public S3DView(SurfaceHolder holder)
    {
        target = holder;
        S3DView configured = surfaces.get(holder);
        if (configured != null)
        {
            prefLayout = configured.prefLayout;
            layout = configured.layout;
            mode = configured.mode;
        }
    }

    public S3DView(SurfaceHolder holder, Layout prefLayout, RenderMode mode)
    {
        target = holder;
        setConfig(prefLayout, mode);
        surfaces.put(holder, this);
    }

    public static void configureSurface(SurfaceHolder holder, Layout layout, RenderMode mode)
    {
        new S3DView(holder, layout, mode);
    }

    public static void configureWindow(Activity activity, Layout layout, RenderMode mode)
    {
        new S3DView(activity, layout, mode);
    }

    public Layout getPrefLayout()
    {
        return prefLayout;
    }

    public void setConfig(Layout prefLayout, RenderMode mode)
    {
        this.prefLayout = prefLayout;
        this.layout = prefLayout;
        this.mode = mode;
        show();
    }

    public void setLayout(Layout layout)
    {
        this.layout = layout;
        show();
    }

    public void setMode(RenderMode mode)
    {
        this.mode = mode;
        show();
    }

    public void swapLR()
    {
        switch (layout)
        {
            case SIDE_BY_SIDE_LR: layout = Layout.SIDE_BY_SIDE_RL; break;
            case SIDE_BY_SIDE_RL: layout = Layout.SIDE_BY_SIDE_LR; break;
            case TOPBOTTOM_L: layout = Layout.TOPBOTTOM_R; break;
            case TOPBOTTOM_R: layout = Layout.TOPBOTTOM_L; break;
            default: break;
        }
        show();
    }

    private void show()
    {
        System.err.println("S3DView " + target + ": layout " + layout + ", mode " + mode);
    }
}
