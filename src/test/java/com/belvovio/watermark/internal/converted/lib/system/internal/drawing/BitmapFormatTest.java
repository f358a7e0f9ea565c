/*
 * Saves a Bitmap in three formats and checks what reading back gives. A PNG keeps a
 * half-transparent red pixel exactly, a JPEG still decodes with ImageIO, and EMF output reads back
 * as PNG.
 */
package com.belvovio.watermark.internal.converted.lib.system.internal.drawing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import com.belvovio.watermark.internal.imageio.ImageFormat;
import com.belvovio.watermark.internal.io.MemoryStream;

class BitmapFormatTest {
    @Test
    void savedImageReadsBackWithItsFormat() throws Exception {
        Bitmap bitmap = new Bitmap(3, 2);
        assertEquals(ImageFormat.getMemoryBmp(), bitmap.getRawFormat());
        // 0x80FF0000 is alpha 0x80 over pure red, so the PNG read-back checks alpha as well as
        // colour.
        bitmap.getBufferedImage().setRGB(1, 1, 0x80FF0000);

        MemoryStream png = new MemoryStream();
        bitmap.save(png, ImageFormat.getPng());
        Bitmap read = new Bitmap(new MemoryStream(png.toArray()));
        assertEquals(ImageFormat.getPng(), read.getRawFormat());
        assertEquals(0x80FF0000, read.getBufferedImage().getRGB(1, 1));

        // JPEG keeps no alpha: the image with an alpha channel is still written.
        MemoryStream jpeg = new MemoryStream();
        bitmap.save(jpeg, ImageFormat.getJpeg());
        BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(jpeg.toArray()));
        // Only the width is checked, since JPEG is lossy and keeps no alpha.
        assertEquals(3, decoded.getWidth());
        // A format with no encoder is written as PNG.
        MemoryStream emf = new MemoryStream();
        bitmap.save(emf, ImageFormat.getEmf());
        assertEquals(ImageFormat.getPng(), new Bitmap(new MemoryStream(emf.toArray())).getRawFormat());
    }
}
