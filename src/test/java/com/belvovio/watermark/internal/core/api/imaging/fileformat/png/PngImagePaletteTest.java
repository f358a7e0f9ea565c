/*
 * Saves a one-row ARGB image as an indexed PNG through PngImage.save and reads it back with
 * ImageIO. The decoded image must use an 8-bit IndexColorModel, and each pixel's ARGB value, alpha
 * included, must match the source exactly.
 */
package com.belvovio.watermark.internal.core.api.imaging.fileformat.png;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.drawing.graphics.options.PngImageHeader;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class PngImagePaletteTest {

    /**
     * A palette PNG keeps the image's colours, alpha too (they were mapped to the JDK's fixed
     * palette: 123456 was written as 003366).
     */
    @Test
    void keepsTheImagesColours() throws Exception {
        // One colour has alpha 0x80, so exact equality after decoding needs the palette to hold
        // the image's own colours with their alpha, not near matches.
        int[] colours = { 0xFF123456, 0xFFFF0000, 0xFF00C000, 0x800000FF };
        BufferedImage source = new BufferedImage(colours.length, 1, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < colours.length; i++) {
            source.setRGB(i, 0, colours[i]);
        }
        PngImageHeader header = new PngImageHeader();
        // PNG colour type 3 is indexed colour, which ImageIO decodes into an IndexColorModel.
        header.setColorType(3);
        MemoryStream stream = new MemoryStream();
        PngImage.save(stream, new ImageSource(source), header, new Rectangle2(0, 0, colours.length, 1));
        BufferedImage written = ImageIO.read(new ByteArrayInputStream(stream.toArray()));
        assertEquals(IndexColorModel.class, written.getColorModel().getClass());
        assertEquals(8, written.getColorModel().getPixelSize());
        for (int i = 0; i < colours.length; i++) {
            // getRGB resolves each index through the palette, so this compares full ARGB values
            // with alpha.
            assertEquals(colours[i], written.getRGB(i, 0));
        }
    }
}
