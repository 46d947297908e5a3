/*
 * Checks AbstractRenderer with a Recorder that keeps each viewport and a copy of each matrix
 * handed to the scene. frame() calls create, change and draw in order. Stereo gives two
 * side-by-side viewports and two mirrored off-axis frusta. Mono gives one draw with the app's
 * projection and no viewport. viewportGeometry checks Viewport's split arithmetic and its next()
 * cycle directly.
 */
package org.beltevia.renderer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.List;

import org.beltevia.SDeConfig;
import org.beltevia.SDecKit;
import org.beltevia.stereo.Camera.Channel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbstractRendererTest
{
    static class Recorder extends AbstractRenderer
    {
        final float[] projection = newMatrix();
        final List<int[]> viewports = new ArrayList<>();
        final List<float[]> scenes = new ArrayList<>();

        Recorder(boolean stereo)
        {
            // These values (iod 0.064, FOV 90, near 1, far 100, screenZ 10, perspective on) drive
            // the expected entries below.
            super(new SDecKit(new SDeConfig(0.064f, 90, 1, 100, 10, true)), stereo);
            Matrix.setIdentityM(projection, 0);
        }

        @Override
        protected void onDrawScene(float[] m)
        {
            // A copy is kept, so later writes to the passed array can't change a recorded matrix.
            scenes.add(m.clone());
        }

        @Override
        protected float[] onSetupProjection()
        {
            return projection;
        }

        @Override
        protected void setViewport(int x, int y, int width, int height)
        {
            // Records only; super is not called.
            viewports.add(new int[] { x, y, width, height });
        }

        void frame(int width, int height)
        {
            onSurfaceCreated(null, null);
            onSurfaceChanged(null, width, height);
            onDrawFrame(null);
        }
    }

    @Test
    public void drawsEachEyeInItsViewportWithItsFrustum()
    {
        Recorder renderer = new Recorder(true);
        renderer.frame(1280, 720);

        // 1280 split in two gives 640 per eye, with the right eye starting at x 640.
        assertArrayEquals(new int[] { 0, 0, 640, 720 }, renderer.viewports.get(0));
        assertArrayEquals(new int[] { 640, 0, 640, 720 }, renderer.viewports.get(1));
        assertEquals(2, renderer.scenes.size());
        float[] left = renderer.scenes.get(0);
        float[] right = renderer.scenes.get(1);
        // near 1 and FOV 90 give a half-height of 1; aspect 16:9; shift 0.032 * 1 / 10
        assertEquals(1f, left[5], 1e-6f);
        // m[0] is 1 / (16/9) = 0.5625.
        assertEquals(0.5625f, left[0], 1e-6f);
        // The 0.0032 shift over the half-width 1.7778 gives about 0.0018. The right eye takes the
        // opposite sign.
        assertEquals(0.0032f / 1.7777778f, left[8], 1e-6f);
        assertEquals(-left[8], right[8], 1e-6f);
        // Half the eye distance, 0.032, scaled by m[0]: 0.018.
        assertEquals(0.5625f * 0.032f, left[12], 1e-6f);
        assertEquals(-left[12], right[12], 1e-6f);
        float[] identity = new float[16];
        Matrix.setIdentityM(identity, 0);
        // The stereo path leaves the app's projection array untouched.
        assertArrayEquals("the app's projection stays as it was", identity, renderer.projection, 0);
    }

    @Test
    public void monoDrawsOnceWithTheAppsProjection()
    {
        Recorder renderer = new Recorder(false);
        renderer.frame(1280, 720);
        assertEquals(1, renderer.scenes.size());
        assertArrayEquals(renderer.projection, renderer.scenes.get(0), 0);
        // Mono makes no setViewport call at all.
        assertEquals(0, renderer.viewports.size());
    }

    @Test
    public void viewportGeometry()
    {
        // Integer halving of 1281 gives 640, so the right eye starts at 640 and the odd pixel is
        // dropped.
        assertEquals(640, Viewport.SIDE_BY_SIDE.getX(Channel.RIGHT, 1281));
        assertEquals(640, Viewport.SIDE_BY_SIDE.getWidth(1281));
        // Over-under puts the left eye on top: y 360, against y 0 for the right eye.
        assertEquals(360, Viewport.OVER_UNDER.getY(Channel.LEFT, 720));
        assertEquals(0, Viewport.OVER_UNDER.getY(Channel.RIGHT, 720));
        assertEquals(360, Viewport.OVER_UNDER.getHeight(720));
        assertEquals(1280, Viewport.MONO.getWidth(1280));
        // next() keeps MONO and toggles between the two stereo layouts.
        assertEquals(Viewport.MONO, Viewport.MONO.next());
        assertEquals(Viewport.OVER_UNDER, Viewport.SIDE_BY_SIDE.next());
        assertEquals(Viewport.SIDE_BY_SIDE, Viewport.OVER_UNDER.next());
    }
}
