/*
 * Checks that an image placed in a 100 by 50 frame takes its size from the picture's pixel count,
 * not from the frame, when the PNG gives no resolution.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class ShapeBuilderImageSizeTest {
    /** A picture that gives no resolution is sized at 96 dots per inch. */
    @Test
    void pictureWithoutResolutionTakesItsSizeAt96Dpi() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 80 by 40 pixel image at 96 dots per inch is 80 × 72 / 96 = 60 by 40 × 72 / 96 = 30
        // points, which the asserts below expect.
        ImageIO.write(new BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        WordDocument document = new WordDocument(false);
        AutoShape frame = new AutoShape(document, 75);
        frame.setWidth(100);
        frame.setHeight(50);

        ShapeElement picture = ShapeBuilder.buildImageShape(frame, null, png.toByteArray());

        assertEquals(60.0, picture.getWidth(), 1e-9);
        assertEquals(30.0, picture.getHeight(), 1e-9);
    }
}
