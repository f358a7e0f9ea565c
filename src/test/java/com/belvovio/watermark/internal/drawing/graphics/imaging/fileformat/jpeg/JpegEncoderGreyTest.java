/*
 * Checks that JpegEncoder writes an RGB image whose pixels are all mid-grey as a one-band JPEG and
 * keeps the level close to 128.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.jpeg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class JpegEncoderGreyTest {

    /** A greyscale JPEG keeps the grey level of the pixels (128 was written as 55). */
    @Test
    void keepsGreyLevel() throws Exception {
        // The source has three channels, so the one band seen after decoding comes from the
        // encoder, not from the input type.
        BufferedImage source = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                source.setRGB(x, y, 0x808080);
            }
        }
        MemoryStream stream = new MemoryStream();
        // The rectangle covers the whole 16 x 16 image.
        JpegEncoder.save(new ImageSource(source), stream, 100, 0, null, null, new Rectangle2(0, 0, 16, 16));
        BufferedImage written = ImageIO.read(new ByteArrayInputStream(stream.toArray()));
        assertEquals(1, written.getRaster().getNumBands());
        // A delta of 1 allows for JPEG rounding; the pixel at (8, 8) is read from the middle of
        // the image.
        assertEquals(128, written.getRaster().getSample(8, 8, 0), 1);
    }
}
