/*
 * Reads a hand-made Plain Text Extension with GifPlainTextExtensionReader, checks each field and
 * writes the block back for a byte-for-byte round trip; a second test builds the same block from
 * its fields.
 */
package com.belvovio.watermark.internal.gif.blockreaders;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.blocks.GifPlainTextExtension;
import com.belvovio.watermark.internal.io.MemoryStream;
import org.junit.jupiter.api.Test;

/**
 * GIF89a, 25 (Plain Text Extension): after the text grid's left, top, width and height come the
 * character cell's width and height, then the foreground and background colour indexes.
 */
class GifPlainTextExtensionReaderTest {

    /**
     * 0x21 introduces an extension, 0x01 is the plain text label and 0x0C the 12-byte block size.
     * The 16-bit grid values are little-endian, so 0x0A 0x00 is 10. The text follows as one
     * sub-block of length 2, closed by a zero byte.
     */
    private static final byte[] BLOCK = {
            0x21, 0x01, 0x0C,
            0x0A, 0x00, 0x14, 0x00, 0x40, 0x00, 0x20, 0x00, // grid 10, 20, 64 x 32
            0x08, 0x10,                                     // cell 8 x 16
            0x03, 0x05,                                     // foreground 3, background 5
            0x02, 'h', 'i', 0x00};                          // "hi"

    @Test
    void fieldsAreReadInTheirPlacesAndWrittenBackUnchanged() {
        // A copy is read, so nothing done to the stream's array can change the constant used in
        // the byte comparison below.
        GifPlainTextExtension block = (GifPlainTextExtension) new GifPlainTextExtensionReader()
                .readBlock(new MemoryStream(BLOCK.clone()), null);

        assertEquals(10, block.getLeft());
        assertEquals(20, block.getTop());
        assertEquals(64, block.getWidth());
        assertEquals(32, block.getHeight());
        assertEquals(8, block.getCellWidth());
        assertEquals(16, block.getCellHeight());
        assertEquals(3, block.getForegroundColorIndex());
        assertEquals(5, block.getBackgroundColorIndex());
        assertArrayEquals(new byte[] {'h', 'i'}, block.getText());

        MemoryStream out = new MemoryStream();
        block.writeTo(out);
        assertArrayEquals(BLOCK, out.toArray());
    }

    @Test
    void aBlockMadeFromItsFieldsIsWrittenInTheFormatsOrder() {
        // The constructor takes the colour indexes before the cell size, the reverse of their
        // order in the block.
        GifPlainTextExtension block = new GifPlainTextExtension(10, 20, 64, 32, (byte) 3, (byte) 5,
                (byte) 8, (byte) 16, new byte[] {'h', 'i'});
        MemoryStream out = new MemoryStream();
        block.writeTo(out);
        assertArrayEquals(BLOCK, out.toArray());
    }
}
