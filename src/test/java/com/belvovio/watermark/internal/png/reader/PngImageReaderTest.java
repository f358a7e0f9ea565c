/*
 * Encodes a small truecolour image with ImageIO, decodes the bytes both with PngImageReader and
 * with ImageIO.read, and requires the same size and the same packed RGB at every pixel.
 */
package com.belvovio.watermark.internal.png.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;

class PngImageReaderTest {

    @Test
    void decodesTruecolourPixelsAsTheJdkReaderDoes() throws Exception {
        BufferedImage source = new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 5; y++) {
            for (int x = 0; x < 7; x++) {
                // Red x*36 runs 0 to 216, green y*60 0 to 240 and blue x*y*9 0 to 216; each fits
                // in a byte, so no channel spills into another.
                source.setRGB(x, y, (x * 36) << 16 | (y * 60) << 8 | (x * y * 9));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(source, "png", png);
        byte[] bytes = png.toByteArray();

        PngImageReader reader = new PngImageReader(null);
        reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(bytes)));
        BufferedImage decoded = reader.read(0, null);

        // Reference decode of the same bytes through ImageIO.read.
        BufferedImage expected = ImageIO.read(new ByteArrayInputStream(bytes));
        assertEquals(7, decoded.getWidth());
        assertEquals(5, decoded.getHeight());
        for (int y = 0; y < 5; y++) {
            for (int x = 0; x < 7; x++) {
                // The message names the pixel that differs.
                assertEquals(expected.getRGB(x, y), decoded.getRGB(x, y), "pixel " + x + "," + y);
            }
        }
    }
}
