/*
 * Writes a two-pixel 16-bit grey-and-alpha PNG with ImageIO, decodes it with PngImageReader and
 * checks that each 16-bit sample is cut to its high byte. Every sample has different high and low
 * bytes, so keeping the low byte would change both expected colours.
 */
package com.belvovio.watermark.internal.png.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;

import org.junit.jupiter.api.Test;

class PngImageReaderGreyAlphaTest {

    /** A 16-bit grey and alpha PNG keeps the high byte of each sample (the low byte was taken). */
    @Test
    void readsSixteenBitGreyAndAlpha() throws Exception {
        // Grey plus alpha, 16 bits each in unsigned shorts, alpha not premultiplied.
        ComponentColorModel model = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY),
                new int[] { 16, 16 }, true, false, Transparency.TRANSLUCENT, DataBuffer.TYPE_USHORT);
        WritableRaster raster = model.createCompatibleWritableRaster(2, 1);
        // Pixel 0 is grey 0x8001 with alpha 0xFFFE; high bytes 0x80 and 0xFF give 0xFF808080,
        // where low bytes would give grey 0x01 and alpha 0xFE.
        raster.setSample(0, 0, 0, 0x8001);
        raster.setSample(0, 0, 1, 0xFFFE);
        // Pixel 1 is grey 0x1280 with alpha 0x40FF; high bytes 0x12 and 0x40 give 0x40121212.
        raster.setSample(1, 0, 0, 0x1280);
        raster.setSample(1, 0, 1, 0x40FF);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(model, raster, false, null), "png", png);

        PngImageReader reader = new PngImageReader(null);
        try (ImageInputStream input = ImageIO.createImageInputStream(new ByteArrayInputStream(png.toByteArray()))) {
            reader.setInput(input);
            BufferedImage image = reader.read(0, null);
            assertEquals(0xFF808080, image.getRGB(0, 0));
            assertEquals(0x40121212, image.getRGB(1, 0));
        }
    }
}
