/*
 * Counts holder.getSurface reads to see when S3DVSurface touches the surface. The tests pin exact
 * read counts. An invalid surface gets one read and no send. Repeated surfaceChanged calls with
 * the same holder add nothing. After surfaceDestroyed, setters leave the old holder alone and a
 * new holder is sent to again.
 */
package com.telvomex.s3dvsurface;

import static org.junit.Assert.assertEquals;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class S3DVSurfaceTest
{
    /** Counts how often its surface is read: once for the validity check, twice a send. */
    static class Holder extends ShadowSurfaceView.FakeSurfaceHolder
    {
        final Surface surface = new Surface(new SurfaceTexture(0));
        int reads;

        @Override
        public Surface getSurface()
        {
            reads++;
            return surface;
        }
    }

    @Test
    public void settingsReachTheSurface()
    {
        Holder holder = new Holder();
        // The constructor that takes type values reads the surface three times.
        S3DVSurface surface = new S3DVSurface(holder, 1, 2, 0);
        assertEquals(3, holder.reads);
        // SetV3DPara adds two reads.
        surface.SetV3DPara(5);
        assertEquals(5, holder.reads);
    }

    @Test
    public void sendsOnlyWhileASurfaceIsHeld()
    {
        Holder invalid = new Holder();
        // A released surface is invalid, so SetV3DType stops after its single check read.
        invalid.surface.release();
        S3DVSurface surface = new S3DVSurface(invalid);
        surface.SetV3DType(1, 2, 1);
        assertEquals(1, invalid.reads);

        Holder valid = new Holder();
        surface.surfaceChanged(valid, 0, 1280, 720);
        assertEquals(2, valid.reads);
        // The same holder again with a new size causes no further reads.
        surface.surfaceChanged(valid, 0, 640, 480);
        assertEquals(2, valid.reads);

        surface.surfaceDestroyed(valid);
        // After surfaceDestroyed, setters no longer read the old holder.
        surface.SetV3DPara(3);
        assertEquals(2, valid.reads);
        Holder next = new Holder();
        // A new holder after destruction gets the same two reads as the first.
        surface.surfaceChanged(next, 0, 1280, 720);
        assertEquals(2, next.reads);
    }
}
