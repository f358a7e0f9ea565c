/*
 * Writes two grey PNGs with ImageIO, one without and one with an alpha channel, and checks that
 * Bitmap reads the first pixel of each as the same opaque grey.
 */
package com.belvovio.watermark.internal.converted.lib.system.internal.drawing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import com.belvovio.watermark.internal.io.MemoryStream;

class BitmapGrayAlphaTest {
    private static byte[] png(BufferedImage image) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    @Test
    void greyOfAGreyImageWithAlphaIsReadAsWithout() throws Exception {
        BufferedImage gray = new BufferedImage(2, 1, BufferedImage.TYPE_BYTE_GRAY);
        gray.getRaster().setSample(0, 0, 0, 64);
        // A grey colour space with alpha, not premultiplied, one byte per sample: band 0 holds
        // grey and band 1 holds alpha.
        ColorModel model = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY), true, false,
                java.awt.Transparency.TRANSLUCENT, DataBuffer.TYPE_BYTE);
        BufferedImage grayAlpha = new BufferedImage(model, model.createCompatibleWritableRaster(2, 1), false, null);
        grayAlpha.getRaster().setSample(0, 0, 0, 64);
        // Alpha 255 makes the pixel opaque, so both images should read the same.
        grayAlpha.getRaster().setSample(0, 0, 1, 255);

        // A PNG of grey 64 (colour type 0) and one of grey 64 and alpha 255 (colour type 4).
        assertEquals(0xFF404040, new Bitmap(new MemoryStream(png(gray))).getBufferedImage().getRGB(0, 0));
        // 64 is 0x40, so the expected ARGB is 0xFF404040, with the grey repeated in red, green and
        // blue.
        assertEquals(0xFF404040, new Bitmap(new MemoryStream(png(grayAlpha))).getBufferedImage().getRGB(0, 0));
    }
}
