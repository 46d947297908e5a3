/*
 * With perspective off, the right camera from SDecKit leaves m[0] and m[8] alone and only changes
 * m[12]. m[0] is set to 2 first, so a rewritten scale would show, and the shift is 2 · 0.032 =
 * 0.064, negated for the right eye.
 */
package org.beltevia.stereo;

import static org.junit.Assert.assertEquals;

import android.opengl.Matrix;

import org.beltevia.SDeConfig;
import org.beltevia.SDecKit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StereoCameraTest
{
    @Test
    public void withoutPerspectiveOnlyTheEyeShiftApplies()
    {
        SDecKit kit = new SDecKit(new SDeConfig(0.064f, 60, 1, 100, 10, false));
        Camera right = kit.createCamera(Camera.Channel.RIGHT);
        right.setup(0.064f, 1.5f);
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        m[0] = 2;
        right.apply(m);
        assertEquals(Camera.Channel.RIGHT, right.getChannel());
        assertEquals(2, m[0], 0);
        assertEquals(0, m[8], 0);
        assertEquals(-0.064f, m[12], 1e-6f);
    }
}
