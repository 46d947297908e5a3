/*
 * Points the static SDecKit.tnModeNode at a temporary file and sets a TN mode through a
 * StereoDisplay, then reads the file back. The field must be set before setTnMode runs. The node
 * is then moved under a missing directory: the write fails, is only logged, and leaves the first
 * file's content in place.
 */
package org.beltevia;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.beltevia.stereo.Display;
import org.beltevia.stereo.StereoDisplay;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class SDecKitTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void tnModeReachesThePanelNode() throws Exception
    {
        File node = tmp.newFile();
        SDecKit.tnModeNode = node.getPath();
        Display display = new StereoDisplay(new ShadowSurfaceView.FakeSurfaceHolder());
        display.setTnMode(Display.TnMode.MI3D_TN_CMD_VERTICAL);
        // The mode's value is written as text followed by a newline.
        assertEquals("32\n", Files.readString(node.toPath()));

        // The parent directory doesn't exist, so FileWriter throws and SDecKit logs the error
        // instead of rethrowing it.
        SDecKit.tnModeNode = new File(tmp.getRoot(), "missing/node").getPath();
        display.setTnMode(Display.TnMode.MI3D_TN_CMD_OFF);
        assertEquals("32\n", Files.readString(node.toPath()));
    }
}
