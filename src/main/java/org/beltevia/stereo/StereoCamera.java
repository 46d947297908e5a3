/*
 * Builds an off-axis frustum for one eye. create must run before setup and apply, since both read
 * the stored config.
 */
package org.beltevia.stereo;

import android.opengl.Matrix;

import org.beltevia.SDeConfig;

public class StereoCamera implements Camera
{
    private Channel channel;
    private SDeConfig config;
    private float left;
    private float right;
    private float top;
    private float bottom;
    private float x;
    
    @Override
    public void apply(float[] m)
    {
        // Without perspective, the caller's matrix is kept and only shifted by x.
        if(config.isPerspective())
        {
            Matrix.setIdentityM(m, 0);
            Matrix.frustumM(m, 0, left, right, bottom, top,
                    config.getNearZ(), config.getFarZ());
        }
        Matrix.translateM(m, 0, x, 0, 0); // 平移绘图单元
    }

    /**
     * Create camera.
     * @param lr eye channel of this camera
     * @param config stereo configuration
     * 
     * @see #setup(float, float)
     */
    @Override
    public void create(Channel lr, SDeConfig config)
    {
        this.channel = lr;
        this.config = config;
    }

    @Override
    public Channel getChannel()
    {
        return channel;
    }
    
    @Override
    public void setup(float interocularDistance, float ar)
    {
        float topBottom = config.getNearZ()
                * (float) Math.tan(Math.toRadians(config.getFOV()) / 2d);
        float leftRight = ar * topBottom;
        // Shifts the frustum so both eyes' views coincide at screen depth; for IOD 0.06, near 1
        // and screen 3, this is 0.01.
        float projAdj = interocularDistance / 2f * config.getNearZ() / config.getScreenZ();
        
        top = topBottom;
        bottom = -topBottom;
        // Only LEFT is tested, so any other channel gets the right-eye values. With near 1, FOV 90
        // and aspect 1.5, the left eye spans -1.49 to 1.51.
        left = (channel == Channel.LEFT) ? -leftRight + projAdj : -leftRight - projAdj;
        right = (channel == Channel.LEFT) ? leftRight + projAdj : leftRight - projAdj;            
        // The left eye moves the scene by +IOD/2, the right eye by -IOD/2.
        x = (channel == Channel.LEFT) ? interocularDistance / 2f: -interocularDistance / 2f;
    }
}
