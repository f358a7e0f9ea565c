package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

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

    @Test
    void oneStampIsAppliedToSeveralPagesWithOneImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        PdfDocument doc = new PdfDocument();
        Page first = doc.getPages().add();
        Page second = doc.getPages().add();

        // The stamp made once is applied to each page: the image it added to the first is put in
        // the second's resources too, the same image object.
        PdfFormImage stamp = new PdfFormImage(new ByteArrayInputStream(png.toByteArray()));
        stamp.apply(first);
        stamp.apply(second);

        assertEquals(1, second.getResources().getImages().size());
        assertSame(first.getResources().getImages().getImageAt(1).getDictionary(),
                second.getResources().getImages().getImageAt(1).getDictionary());
    }
}
