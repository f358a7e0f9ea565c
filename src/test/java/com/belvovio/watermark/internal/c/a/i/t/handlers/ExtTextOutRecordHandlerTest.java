/*
 * Feeds the body of a META_EXTTEXTOUT record with the clipping option to ExtTextOutRecordHandler.
 * It checks that the rectangle's four shorts are read as edges and that the two-character string
 * is read.
 */
package com.belvovio.watermark.internal.c.a.i.t.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects.RecordHeader;
import com.belvovio.watermark.internal.libs.graphics.imaging.core.io.RecordReader;
import com.belvovio.watermark.internal.libs.graphics.imaging.formats.wmf.objects.ExtTextOutRecord;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.jupiter.api.Test;

class ExtTextOutRecordHandlerTest {

    /**
     * META_EXTTEXTOUT's rectangle (MS-WMF 2.3.3.5) is a Rect: left, top, right, bottom (it was read
     * as x, y, width, height).
     */
    @Test
    void readsTheRectangleAsItsEdges() {
        // 22 bytes: y, x, length and options (8), the rectangle (8), two chars (2) and two Dx
        // values (4).
        ByteBuffer b = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) 30).putShort((short) 15); // y, x
        b.putShort((short) 2).putShort((short) 4); // string length, ETO_CLIPPED
        // Left 10, top 20, right 110 and bottom 70, so width is 110 - 10 = 100 and height is 70 -
        // 20 = 50.
        b.putShort((short) 10).putShort((short) 20).putShort((short) 110).putShort((short) 70);
        // A string of even length needs no padding byte before Dx.
        b.put((byte) 'H').put((byte) 'i');
        // One Dx value per character.
        b.putShort((short) 7).putShort((short) 8); // Dx
        ExtTextOutRecord record = new ExtTextOutRecord();
        // 0x0A32 is the META_EXTTEXTOUT record function.
        new ExtTextOutRecordHandler().read(record, new RecordReader(new MemoryStream(b.array())), new RecordHeader(100, 0x0A32));
        assertEquals(10, record.getRect().getLeft());
        assertEquals(20, record.getRect().getTop());
        assertEquals(100, record.getRect().getWidth());
        assertEquals(50, record.getRect().getHeight());
        assertEquals("Hi", record.getText());
    }
}
