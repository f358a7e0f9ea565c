/*
 * Feeds point lists to ShadowStyleOperator and checks the decoded coordinates, choosing the point
 * encoding through the flags of the header record passed in. Each body starts with a little-endian
 * 32-bit count, followed by the points in the encoding the flag selects.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointF;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.RecordSource;
import com.belvovio.watermark.internal.properties.ShadowStyle;

import org.junit.jupiter.api.Test;

class ShadowStyleOperatorTest
{
    /**
     * apply must return true and leave a ShadowStyle in slot 0; its getShadowColor value is
     * unwrapped into the PointF array that the tests check.
     */
    private static PointF[] read(short flags, byte[] body)
    {
        Record header = new Record((RecordSource) null);
        header.setFlags(flags);
        Record[] records = {header};

        assertTrue(new ShadowStyleOperator().apply(records, new MemoryStream(body)));
        ShadowStyle style = (ShadowStyle) records[0];
        return (PointF[]) ArrayUtil.unwrap(style.getShadowColor());
    }

    private static void assertPoint(float x, float y, PointF point)
    {
        assertEquals(x, point.getX(), 0f);
        assertEquals(y, point.getY(), 0f);
    }

    @Test
    void relativePointsAddUpSevenAndFifteenBitOffsets()
    {
        // P flag (0x0800): EmfPlusPointR. 0x05 is 5 and 0x7F is -1 (7-bit); 0x81 0x00 is 256 and
        // 0xFF 0xFF is -1 (15-bit); 0x40 is -64 and 0x3F is 63. Each point adds to the one before.
        byte[] body = {3, 0, 0, 0,
                0x05, 0x7F,
                (byte) 0x81, 0x00, (byte) 0xFF, (byte) 0xFF,
                0x40, 0x3F};
        // Running sums: (5, -1), then 5 + 256 = 261 and -1 - 1 = -2, then 261 - 64 = 197 and -2 +
        // 63 = 61.
        PointF[] points = read((short) 0x0800, body);

        assertEquals(3, points.length);
        assertPoint(5, -1, points[0]);
        assertPoint(261, -2, points[1]);
        assertPoint(197, 61, points[2]);
    }

    @Test
    void compressedPointsAreSignedSixteenBitPairs()
    {
        // C flag (0x4000): EmfPlusPoint, little-endian int16 x then y.
        byte[] body = {2, 0, 0, 0,
                0x10, 0x00, (byte) 0xFE, (byte) 0xFF,
                (byte) 0x00, (byte) 0x80, 0x7F, 0x00};
        // 0x0010 is 16, 0xFFFE is -2, 0x8000 is the int16 minimum -32768 and 0x007F is 127, each
        // taken as it stands rather than added to the point before it.
        PointF[] points = read((short) 0x4000, body);

        assertEquals(2, points.length);
        assertPoint(16, -2, points[0]);
        assertPoint(-32768, 127, points[1]);
    }
}
