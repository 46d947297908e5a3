/*
 * Covers the plain Display3D that create returns when no switch node exists, and Display3DFS,
 * which writes "1\n" or "0\n" to its node file as the barrier goes on or off. The tests build
 * Display3DFS on a temporary file, or on a directory to force a failed write, and read the file
 * back after each call.
 */
package com.renberia.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class Display3DTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void plainDisplayWhereNoSwitchNodeExists()
    {
        // Under Robolectric no switch node exists, so create returns the base class.
        Display3D display = Display3D.create(new ShadowSurfaceView.FakeSurfaceHolder());
        assertSame(Display3D.class, display.getClass());
        display.set3DMode(Display3D.DEFAULT);
        assertEquals(Display3D.ANAGLYPH, display.get3DMode());
        assertTrue(display.is3DModeSupported(Display3D.MODE_2D));
        assertFalse(display.is3DModeSupported(Display3D.VERTICAL_INTERLACED));
        assertFalse(display.isRightViewFirst());
        display.onViewPaused();
    }

    @Test
    public void switchNodeFollowsTheBarrier() throws Exception
    {
        File node = tmp.newFile();
        // With these arguments, DEFAULT becomes VERTICAL_INTERLACED and the display reports the
        // right view first.
        Display3DFS display = new Display3DFS(node, Display3D.VERTICAL_INTERLACED,
                Display3D.MODE_2D, true);
        display.set3DMode(Display3D.DEFAULT);
        assertEquals(Display3D.VERTICAL_INTERLACED, display.get3DMode());
        assertEquals("1\n", Files.readString(node.toPath()));
        assertTrue(display.is3DModeSupported(Display3D.VERTICAL_INTERLACED));
        assertTrue(display.isRightViewFirst());

        // Pausing turns the barrier off and writes "0\n".
        display.onViewPaused();
        assertEquals("0\n", Files.readString(node.toPath()));
        node.delete();
        // The barrier is already off, so the deleted file is not written again.
        display.onViewPaused();
        assertFalse("pausing with the barrier off writes nothing", node.exists());

        // A mode change writes "0\n" and recreates the file, even though the pause above did not.
        display.set3DMode(Display3D.ANAGLYPH);
        assertEquals("0\n", Files.readString(node.toPath()));
    }

    @Test
    public void failedWriteKeepsTheBarrierState()
    {
        // The node is a directory, so the write fails and mBarrierOn stays false; the barrier
        // state changes only on a successful write.
        Display3DFS display = new Display3DFS(tmp.getRoot(), Display3D.VERTICAL_INTERLACED,
                Display3D.MODE_2D, false);
        display.set3DMode(Display3D.VERTICAL_INTERLACED);
        assertFalse(display.mBarrierOn);
    }
}
