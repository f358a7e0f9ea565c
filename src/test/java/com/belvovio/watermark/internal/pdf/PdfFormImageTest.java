package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class PdfFormImageTest {

    @Test
    void anImageFromAnInputStreamIsStamped() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        PdfDocument doc = new PdfDocument();
        Page page = doc.getPages().add();

        // The image's size is read when the stamp is made and the image added when it is applied:
        // an input stream is read whole for both.
        new PdfFormImage(new ByteArrayInputStream(png.toByteArray())).apply(page);

        assertEquals(1, page.getResources().getImages().size());
    }
}
