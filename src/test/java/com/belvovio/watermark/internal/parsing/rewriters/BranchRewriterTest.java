/*
 * Feeds one EMF+ record body through BranchRewriter.parseRecords and checks that the header record
 * in the array is replaced by a RectanglesRecord built from that header.
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.RectangleBase;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ShortRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.RectanglesRecord;
import com.belvovio.watermark.internal.io.MemoryStream;
import org.junit.jupiter.api.Test;

class BranchRewriterTest {

    @Test
    void readsBrushIdCountAndCompressedRectangles() {
        // EMF+ FillRects body: brush id 7, one rectangle, as four Int16 values (compressed flag 0x4000).
        byte[] body = {7, 0, 0, 0, 1, 0, 0, 0, 10, 0, 20, 0, 30, 0, (byte) 0xF6, (byte) 0xFF};
        BaseRecord header = new BaseRecord();
        // With 0x4000 set, each rectangle is read as four Int16 values, 8 bytes, after the brush
        // id and count.
        header.setFlags((short) 0x4000);
        BaseRecord[] records = {header};

        // parseRecords writes its result into records[0], which is why the array slot is compared
        // afterwards and not the header.
        assertTrue(new BranchRewriter().parseRecords(records, new MemoryStream(body)));

        ShortRectangle rect = new ShortRectangle();
        rect.setX((short) 10);
        rect.setY((short) 20);
        rect.setWidth((short) 30);
        // The last two bytes, 0xF6 and 0xFF, are read little-endian as 0xFFF6, which is -10 as a
        // signed Int16.
        rect.setHeight((short) -10);
        RectanglesRecord expected = new RectanglesRecord(header);
        expected.setBrushId(7);
        expected.setCount(1);
        expected.setRectData(new RectangleBase[]{rect});
        assertEquals(expected, records[0]);
    }
}
