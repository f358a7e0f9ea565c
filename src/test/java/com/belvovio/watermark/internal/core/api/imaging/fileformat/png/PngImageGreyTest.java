/*
 * Saves small one-row ARGB images with PngImage.save under a chosen PNG colour type and reads the
 * bytes back with the JDK's ImageIO, checking that greyscale output has the expected band count
 * and sample values. Each test fills a BufferedImage, sets the colour type on a PngImageHeader,
 * and saves the whole image rectangle into a MemoryStream. It then decodes the stream's bytes and
 * compares the raster samples with what was written.
 */
package com.belvovio.watermark.internal.core.api.imaging.fileformat.png;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.drawing.graphics.options.PngImageHeader;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class PngImageGreyTest {

    /** An 8-bit greyscale PNG keeps the grey levels of the pixels (128 was written as 55). */
    @Test
    void keepsGreyLevels() throws Exception {
        // Four distinct levels spread over 0 to 255, one per pixel, so a level that shifts or
        // merges with another fails at its own index.
        int[] levels = { 14, 64, 128, 200 };
        BufferedImage source = new BufferedImage(levels.length, 1, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < levels.length; i++) {
            // Each pixel is opaque with equal red, green and blue, so level 14 becomes 0xFF0E0E0E;
            // a pure grey loses nothing when reduced to one channel.
            source.setRGB(i, 0, 0xFF000000 | levels[i] << 16 | levels[i] << 8 | levels[i]);
        }
        PngImageHeader header = new PngImageHeader();
        // PNG colour type 0 is greyscale without alpha, so the decoded raster is expected to have
        // a single band.
        header.setColorType(0);
        MemoryStream stream = new MemoryStream();
        // The rectangle covers the whole one-row image; the encoder writes into the MemoryStream,
        // whose bytes are handed to ImageIO on the next line.
        PngImage.save(stream, new ImageSource(source), header, new Rectangle2(0, 0, levels.length, 1));
        BufferedImage written = ImageIO.read(new ByteArrayInputStream(stream.toArray()));
        assertEquals(1, written.getRaster().getNumBands());
        for (int i = 0; i < levels.length; i++) {
            // Band 0 of the single-band raster is the grey sample, compared directly with the
            // level that built the pixel.
            assertEquals(levels[i], written.getRaster().getSample(i, 0, 0));
        }
    }

    /** Colour type 4 writes grey with alpha (it was written as RGBA, type 6), levels and alpha kept. */
    @Test
    void writesGreyWithAlpha() throws Exception {
        BufferedImage source = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
        // 0x40808080 is alpha 0x40 over grey 128, so this pixel checks that a partly transparent
        // grey keeps both its level and its alpha.
        source.setRGB(0, 0, 0x40808080);
        source.setRGB(1, 0, 0xFF0E0E0E);
        PngImageHeader header = new PngImageHeader();
        // PNG colour type 4 is grey plus alpha, which ImageIO reads as a two-band raster: band 0
        // grey, band 1 alpha.
        header.setColorType(4);
        MemoryStream stream = new MemoryStream();
        PngImage.save(stream, new ImageSource(source), header, new Rectangle2(0, 0, 2, 1));
        BufferedImage written = ImageIO.read(new ByteArrayInputStream(stream.toArray()));
        assertEquals(2, written.getRaster().getNumBands());
        assertEquals(128, written.getRaster().getSample(0, 0, 0));
        assertEquals(0x40, written.getRaster().getSample(0, 0, 1));
        assertEquals(14, written.getRaster().getSample(1, 0, 0));
        // The opaque second pixel must come back with alpha 255 and grey 14.
        assertEquals(255, written.getRaster().getSample(1, 0, 1));
    }
}
