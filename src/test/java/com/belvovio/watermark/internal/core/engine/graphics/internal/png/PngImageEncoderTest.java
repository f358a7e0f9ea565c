/*
 * Encodes an 11 by 7 image with PngImageEncoder using Adam7 interlacing and decodes it with
 * ImageIO, checking that every pixel comes back at its own position. Neither size is a multiple of
 * eight, which leaves partial 8 by 8 Adam7 blocks at the right and bottom edges.
 */
package com.belvovio.watermark.internal.core.engine.graphics.internal.png;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.core.engine.graphics.internal.options.PngOptions;
import com.belvovio.watermark.internal.util.MemoryStream;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import javax.imageio.ImageIO;
import org.junit.jupiter.api.Test;

class PngImageEncoderTest {

    /** An interlaced PNG (Adam7) holds each pixel at its place in the image. */
    @Test
    void interlacedImageKeepsPixels() throws Exception {
        int width = 11;
        int height = 7;
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Each pixel is opaque with a colour made by multiplying its index by an odd constant
            // within 24 bits, so all 77 colours differ and a pixel moved to the wrong place fails
            // the comparison.
            pixels[i] = 0xFF000000 | ((i * 0x9E3779B1) & 0xFFFFFF);
        }
        PngImageEncoder image = new PngImageEncoder(width, height, 2);
        // The region covers the full image and the pixel array is row-major, width times height
        // long.
        image.savePixels(new ColorModel2(0, 0, width, height), pixels);
        PngOptions options = new PngOptions();
        // Interlacing is the only option changed from the PngOptions defaults.
        options.setInterlaced(true);
        MemoryStream stream = new MemoryStream();
        PngImageEncoder.encode(stream.getBaseStream(), image, options);

        BufferedImage read = ImageIO.read(new ByteArrayInputStream(stream.toArray()));
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // getRGB returns ARGB, compared with the opaque source value at the same row-major
                // index.
                assertEquals(pixels[y * width + x], read.getRGB(x, y));
            }
        }
    }
}
