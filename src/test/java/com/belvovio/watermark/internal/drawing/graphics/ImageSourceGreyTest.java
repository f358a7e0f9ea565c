/*
 * Checks that ImageSource keeps the grey levels of a greyscale PNG both when it reads ARGB pixels
 * and when it writes them back. The test image goes through ImageIO as PNG, is read into an
 * ImageSource, its pixels are loaded and saved back, and the result is saved and decoded again.
 */
package com.belvovio.watermark.internal.drawing.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class ImageSourceGreyTest {

    /**
     * A grey PNG's levels are its pixels (they were taken as linear light: 128 read as 188), and
     * pixels written back keep them.
     */
    @Test
    void keepsTheLevelsOfAGreyFile() throws Exception {
        int[] levels = { 14, 64, 128, 200 };
        // A single-band 8-bit grey image, four pixels wide and one row high, holding one level per
        // pixel.
        BufferedImage grey = new BufferedImage(levels.length, 1, BufferedImage.TYPE_BYTE_GRAY);
        for (int i = 0; i < levels.length; i++) {
            grey.getRaster().setSample(i, 0, 0, levels[i]);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(grey, "png", png);
        // The image is written as PNG and read back, so ImageSource receives the image as ImageIO
        // decodes it from a grey file, not the image built above.
        ImageSource source = new ImageSource(ImageIO.read(new ByteArrayInputStream(png.toByteArray())));
        Rectangle2 all = new Rectangle2(0, 0, levels.length, 1);
        int[] pixels = source.loadArgbPixels(all);
        for (int i = 0; i < levels.length; i++) {
            // Multiplying by 0x010101 copies the level into red, green and blue (multiplication
            // binds before |); for example 128 gives 0xFF808080.
            assertEquals(0xFF000000 | levels[i] * 0x010101, pixels[i]);
        }
        source.saveArgbPixels(all, pixels);
        // Pixel x = 2 holds level 128, so after the save and a second decode it must still read
        // 128.
        assertEquals(128, ImageIO.read(new ByteArrayInputStream(savePng(source))).getRaster().getSample(2, 0, 0));
    }

    /**
     * Saves through ImageSource's own writer into a MemoryStream; the bytes must be in a format
     * ImageIO can read.
     */
    private static byte[] savePng(ImageSource source) {
        com.belvovio.watermark.internal.io.MemoryStream stream = new com.belvovio.watermark.internal.io.MemoryStream();
        source.save(stream);
        return stream.toArray();
    }
}
