/*
 * Checks Image3D's filename-to-layout rules, its aspect and size reporting, and its native-handle
 * lifecycle. The lifecycle runs input format, then texture update and render, then onContextLost
 * clearing size and texture, then dispose zeroing the handle. Each test disposes every instance it
 * makes.
 */
package com.renberia.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Image3DTest
{
    @Test
    public void layoutFromFileName()
    {
        assertEquals(Image3D.LAYOUT_AB, Image3D.getLayoutFromFilename("/sdcard/beach-AB.jpg"));
        assertEquals(Image3D.LAYOUT_2D, Image3D.getLayoutFromFilename("/sdcard/beach.jpg"));
    }

    @Test
    public void layoutFromFileNameRules()
    {
        // The "[3D]" prefix wins over the "-AB" suffix and gives LAYOUT_LRQ.
        assertEquals(Image3D.LAYOUT_LRQ, Image3D.getLayoutFromFilename("[3D]beach-AB.jpg"));
        // A name with nothing before the dash, or with an unknown suffix, falls back to LAYOUT_2D.
        assertEquals(Image3D.LAYOUT_2D, Image3D.getLayoutFromFilename("-AB.jpg"));
        assertEquals(Image3D.LAYOUT_2D, Image3D.getLayoutFromFilename("beach-XY.jpg"));
        // Dots before the dash don't matter, and the lowercase suffix still matches.
        assertEquals(Image3D.LAYOUT_S2D1LR, Image3D.getLayoutFromFilename("a.b-22d1lr.jpg"));
        // No file extension is needed.
        assertEquals(Image3D.LAYOUT_SDLR, Image3D.getLayoutFromFilename("beach-SD"));
        // A trailing Q selects the Q variant. The next line shows the suffix matching in lowercase
        // too.
        assertEquals(Image3D.LAYOUT_S4D1LRQ, Image3D.getLayoutFromFilename("beach-S4D1LRQ.jpg"));
        assertEquals(Image3D.LAYOUT_S4D1LR, Image3D.getLayoutFromFilename("beach-s4d1lr.jpg"));
    }

    @Test
    public void aspectRatios()
    {
        // A delta of 0 demands the exact value 2.
        assertEquals(2, Image3D.getLayoutAspectRatio(Image3D.LAYOUT_AB), 0);
        Image3D image = new Image3D(false, Image3D.QUALITY_FASTEST);
        assertEquals(1, image.getPixelAspectRatio(), 0);
        // Pixel aspect stays 1.0 here even though 2.0 is passed.
        image.setInputFormat(1920, 1080, Image3D.LAYOUT_LR, 2.0, false, false);
        assertEquals(1.0, image.getPixelAspectRatio(), 0);
        assertEquals(1920, image.getImageWidth());
        assertEquals(1080, image.getImageHeight());
        image.dispose();
    }

    @Test
    public void rendersThroughTheNativeHandle()
    {
        Image3D image = new Image3D(true, Image3D.QUALITY_BEST);
        Image3D other = new Image3D(false, Image3D.QUALITY_FASTEST);
        assertNotEquals(0, image.mHandle);
        // Each instance gets its own non-zero handle.
        assertNotEquals(image.mHandle, other.mHandle);
        image.setInputFormat(1280, 720, Image3D.LAYOUT_SDLR, 1.0, true, true);
        image.updateTexture(7, new float[16], true);
        image.render(2, new float[8], new float[8], 0, null);

        // The handle survives onContextLost; only dispose zeroes it.
        image.onContextLost();
        assertEquals(0, image.getImageWidth());
        assertEquals(0, image.getImageHeight());
        assertEquals(0, image.mTextureId);

        image.dispose();
        assertEquals(0, image.mHandle);
        image.dispose();
        other.dispose();
    }
}
