/*
 * Checks that OffsetWriter puts each value at its own offset, in any order, low byte first, cut to
 * the field's size. Int 0x01020304 at offset 4 gives 4, 3, 2, 1 in offsets 4 to 7. Short 70000 is
 * 0x11170, so only 0x1170 is kept, written as 0x70 and 0x11 at offsets 1 and 2. True is 1 at
 * offset 0, and 0xFF is offset 3.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

import com.belvovio.watermark.internal.io.MemoryStream;

class OffsetWriterTest {
    @Test
    void eachValueGoesToItsOwnOffsetWhateverWasWrittenBefore() throws Exception {
        MemoryStream stream = new MemoryStream();
        OffsetWriter writer = new OffsetWriter(stream);
        writer.writeIntAt(4, 0x01020304);
        writer.writeShortAt(1, 70000);
        writer.writeBooleanAt(0, true);
        writer.writeByteAt(3, 0xFF);
        writer.flush();
        assertArrayEquals(new byte[] { 1, 0x70, 0x11, (byte) 0xFF, 4, 3, 2, 1 }, stream.toArray());
    }
}
