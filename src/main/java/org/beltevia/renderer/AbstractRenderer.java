package org.beltevia.renderer;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.beltevia.SDecKit;
import org.beltevia.stereo.Camera;

/**
 * An abstract Renderer class implementing the Renderer interface.<br>
 * Subclasses must respect rules listed below.
 * <p>
 * <b>Rules</b>
 * <p>
 * Must override {@link #onDrawScene(float[] m)}.<br>
 * In this method, the projection matrix of the current eye is supplied for scene aligning.
 * <p>
 * OpenGL related calls (gl***v) CANNOT run in the super  class constructor.
 * Put these calls to {@link #onSurfaceCreated()} if necessary.
 * <p>
 * Likewise, surfaced-related calls are able to run in {@link #onSurfaceChanged(int, int)}.
 */
public abstract class AbstractRenderer implements GLSurfaceView.Renderer
{
    protected int width;
    protected int height;
    protected float aspect = 1.0f;
    private final SDecKit kit;
    protected final boolean stereo;
    /**
     * Scratch matrix reused for each eye, so cam.apply never writes into the matrix returned by
     * onSetupProjection and both eyes start from the same values.
     */
    private final float[] swap = newMatrix();
    
    protected boolean surfaceCreated;
    protected Viewport viewport;
    private AbstractHandler handler;
    
    protected AbstractRenderer(SDecKit kit)
    {
        this(kit, true);
    }
    
    protected AbstractRenderer(SDecKit kit, boolean stereo)
    {
        this.kit = kit;
        this.stereo = stereo;
    }
    
    /**
     * Per-mode drawing strategy, rebuilt on every surface change to match the current viewport
     * mode.
     */
    private abstract class AbstractHandler
    {
        protected abstract void onDrawFrame();
        protected abstract void onSurfaceChanged();
    }
    
    private class MonoHandler extends AbstractHandler
    {
        @Override
        protected void onDrawFrame()
        {
            AbstractRenderer.this.onDrawScene(
                    AbstractRenderer.this.onSetupProjection());
        }

        @Override
        protected void onSurfaceChanged()
        {
            // Mono sets the full-surface viewport once per surface change; stereo sets it per eye
            // before each draw.
            GLES20.glViewport(0, 0, AbstractRenderer.this.width,
                    AbstractRenderer.this.height);
        }
    }
    
    private class StereoHandler extends AbstractHandler
    {
        private final Camera leftCam;
        private final Camera rightCam;
        
        private StereoHandler()
        {
            leftCam = kit.createCamera(Camera.Channel.LEFT);
            rightCam = kit.createCamera(Camera.Channel.RIGHT);
        }

        @Override
        protected void onDrawFrame()
        {
            // One projection is computed per frame and shared, since onDrawScene(Camera, float[])
            // works on a copy.
            float[] m = AbstractRenderer.this.onSetupProjection();
            AbstractRenderer.this.onDrawScene(leftCam, m);
            AbstractRenderer.this.onDrawScene(rightCam, m);
        }

        @Override
        protected void onSurfaceChanged()
        {
            leftCam.setup(kit.getConfig().getIOD(),
                    AbstractRenderer.this.aspect);
            rightCam.setup(kit.getConfig().getIOD(),
                    AbstractRenderer.this.aspect);
        }
    }

    private void setViewport(Camera.Channel channel)
    {
        setViewport(viewport.getX(channel, width), viewport.getY(channel, height),
                viewport.getWidth(width), viewport.getHeight(height));
    }

    protected void setViewport(int x, int y, int width, int height)
    {
        GLES20.glViewport(x, y, width, height);
    }

    
    protected float getAspectRatio(int width, int height)
    {
        // Float division: a height of 0 yields Infinity, or NaN when width is also 0. For example,
        // 1280x720 gives about 1.778.
        return (float) width / height;
    }
    
    public int getHeight()
    {
        return height;
    }
    
    protected Viewport getViewportMode()
    {
        // This default never returns OVER_UNDER; a subclass can override it to pick another mode.
        return stereo ? Viewport.SIDE_BY_SIDE : Viewport.MONO;
    }
    
    public int getWidth()
    {
        return width;
    }
    
    protected static void copyM(float[] dst, float[] src)
    {
        // Copies dst.length entries, so src must be at least as long or System.arraycopy throws
        // ArrayIndexOutOfBoundsException.
        System.arraycopy(src, 0, dst, 0, dst.length);
    }
    
    /**
     * Make an empty matrix
     * @return an empty matrix
     */
    protected static float[] newMatrix()
    {
        return new float[16];
    }
    
    /**
     * 
     * Draws entire frame.
     * 
     * This method is called by
     * {@link #onDrawFrame(javax.microedition.khronos.opengles.GL10)}
     */
    protected void onDrawFrame()
    {
        // handler is only assigned in onSurfaceChanged; before that it is null and this throws
        // NullPointerException.
        handler.onDrawFrame();
    }
    
    /**
     * Draws scene
     * 
     * @param m Projection matrix
     */
    protected abstract void onDrawScene(float[] m);
    
    protected void onDrawScene(Camera cam, float[] m)
    {
        // Copy first because apply modifies its argument in place.
        copyM(swap, m);
        cam.apply(swap);
        setViewport(cam.getChannel());
        onDrawScene(swap);
    }
    
    /**
     * Setup projection matrix
     * @return projection matrix
     */
    protected abstract float[] onSetupProjection();
    
    @Override
    public final void onDrawFrame(GL10 gl)
    {
        onDrawFrame();
    }

    protected void onPostSurfaceChanged()
    {
        handler.onSurfaceChanged();
    }
    
    /**
     * This method will be called by
     * {@link #onSurfaceChanged(javax.microedition.khronos.opengles.GL10, int, int)}
     * after basic configuration.
     * <p>
     * This will normally be called when an app starts up and whenever 
     * the device is rotated.
     * 
     * @see #onSurfaceChanged(javax.microedition.khronos.opengles.GL10, int, int) 
     */
    protected void onSurfaceChanged(int width, int height) { }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height)
    {
        this.width = width;
        this.height = height;
        // This hook runs before viewport, handler and aspect are updated, so it still sees the
        // previous values (null handler and viewport on the first call).
        onSurfaceChanged(width, height);
        
        viewport = getViewportMode();
        // A new StereoHandler asks the kit for two new cameras on every surface change.
        handler = (viewport == Viewport.MONO) ? new MonoHandler() : new StereoHandler();
        // Must stay before onPostSurfaceChanged, which passes aspect to the stereo cameras' setup.
        aspect = getAspectRatio(width, height);
        
        onPostSurfaceChanged();
    }
    
    /**
     * This method will be called by
     * {@link #onSurfaceCreated(javax.microedition.khronos.opengles.GL10, javax.microedition.khronos.egl.EGLConfig)}
     * after basic configuration.
     * <p>
     * OpenGL related calls should be made here only once.
     * 
     * @see #onSurfaceCreated(javax.microedition.khronos.opengles.GL10, javax.microedition.khronos.egl.EGLConfig)
     */
    protected void onSurfaceCreated() { }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        // Set before the hook so the subclass already sees the flag as true.
        surfaceCreated = true;
        onSurfaceCreated();
    }
}
