package org.beltevia;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;

import org.beltevia.stereo.Camera;
import org.beltevia.stereo.Display;
import org.beltevia.stereo.StereoCamera;

/**
 * Entry point of the stereo kit: holds the app's SDeConfig and makes its cameras.
 */
public class SDecKit
{
    private static final String TAG = "SDecKit";
    /**
     * The 3D panel's TN control node.
     */
    static String tnModeNode = "/sys/class/mi3d/tn_mode";

    private final SDeConfig config;

    public SDecKit(SDeConfig config)
    {
        this.config = config;
    }

    public SDeConfig getConfig()
    {
        return config;
    }

    public StereoCamera createCamera(Camera.Channel channel)
    {
        StereoCamera cam = new StereoCamera();
        cam.create(channel, config);
        return cam;
    }

    /**
     * Writes the mode's command value, as text with "\n", to the TN control node. On IOException
     * the error is logged.
     */
    public static void setTnMode(Display.TnMode mode)
    {
        try (FileWriter out = new FileWriter(tnModeNode))
        {
            out.write(mode.value + "\n");
        }
        catch (IOException e)
        {
            Log.v(TAG, "Could not set TN mode:" + e);
        }
    }
}
