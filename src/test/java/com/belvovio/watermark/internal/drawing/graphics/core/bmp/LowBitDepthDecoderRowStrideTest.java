package com.belvovio.watermark.internal.drawing.graphics.core.bmp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.BmpHeader;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.writers.Indexed4Writer;
import com.belvovio.watermark.internal.io.MemoryStream;
import org.junit.jupiter.api.Test;

/**
 * A region of several rows that ends inside a byte: the rows are packed whole (byteCount bytes
 * each) and written one byte shorter, the last byte waiting for the next region. Each row must be
 * taken from its own place in the packed buffer.
 */
class LowBitDepthDecoderRowStrideTest {

    @Test
    void eachRowOfARegionEndingMidByteIsWrittenFromItsOwnPackedRow() {
        // 4 bits per pixel, 4 pixels a row (a stored row of 4 bytes), 2 rows top-down.
        BmpHeader header = new BmpHeader();
        header.setWidth(4);
        header.setHeight(-2);
        header.setBitsPerPixel(4);
        header.setCompression(0);
        header.setDataOffset(0);

        int[] colours = new int[16];
        for (int i = 0; i < 16; i++) {
            colours[i] = 0xFF000000 | (i * 0x101010);
        }
        Palette palette = new Palette(colours);

        MemoryStream stream = new MemoryStream();
        stream.write(new byte[8], 0, 8);

        Indexed4Writer writer = new Indexed4Writer(header, stream, palette);
        // Pixels 0 to 2 of both rows (3 pixels = 12 bits: one whole byte and half of the next).
        int[] pixels = {colours[1], colours[2], colours[3], colours[4], colours[5], colours[6]};
        writer.writeRegion(new Rectangle2(0, 0, 3, 2), pixels);

        byte[] data = stream.toArray();
        assertEquals(0x12, data[0] & 0xFF, "row 0, pixels 0 and 1");
        assertEquals(0x45, data[4] & 0xFF, "row 1, pixels 0 and 1");
    }
}
