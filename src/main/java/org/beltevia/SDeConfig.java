package org.beltevia;

/**
 * Stereo settings read by StereoCamera and AbstractRenderer. The app gives their values.
 */
public class SDeConfig
{
    private final float iod;
    private final float fov;
    private final float nearZ;
    private final float farZ;
    private final float screenZ;
    private final boolean perspective;

    /**
     * @param iod interocular distance
     * @param fov vertical field of view in degrees
     * @param nearZ near clipping plane
     * @param farZ far clipping plane
     * @param screenZ distance at which both eyes converge
     * @param perspective whether each eye gets its own off-axis frustum
     */
    public SDeConfig(float iod, float fov, float nearZ, float farZ, float screenZ,
            boolean perspective)
    {
        this.iod = iod;
        this.fov = fov;
        this.nearZ = nearZ;
        this.farZ = farZ;
        this.screenZ = screenZ;
        this.perspective = perspective;
    }

    public float getIOD()
    {
        return iod;
    }

    public float getFOV()
    {
        return fov;
    }

    public float getNearZ()
    {
        return nearZ;
    }

    public float getFarZ()
    {
        return farZ;
    }

    public float getScreenZ()
    {
        return screenZ;
    }

    public boolean isPerspective()
    {
        return perspective;
    }
}
