/*
 * Builds one EMF+ curve record in a little-endian buffer and reads it with RecordReader, checking
 * that the record's offset field skips whole points for both float and 16-bit coordinates.
 * readCurve writes a 12-byte header, 16 bytes of tension, offset, segment count and point count,
 * then three points. With offset 1 and one segment, two points are expected, starting at (30, 40).
 */
package com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordReader;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawClosedCurveRecord;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.jupiter.api.Test;

class PointReaderOffsetTest {

    /** EmfPlusDrawCurve (MS-EMFPLUS 2.3.4.4): tension, offset 1, one segment, three points. */
    private static PointF[] readCurve(boolean compressed) {
        // Three points take 12 bytes as pairs of 16-bit values or 24 bytes as pairs of floats.
        int pointsSize = compressed ? 12 : 24;
        ByteBuffer b = ByteBuffer.allocate(12 + 16 + pointsSize).order(ByteOrder.LITTLE_ENDIAN);
        // Header fields: record type 0x4018, flags with 0x4000 set only for 16-bit points, total
        // size, then data size, which is the total less the 12 header bytes.
        b.putShort((short) 0x4018).putShort((short) (compressed ? 0x4000 : 0)).putInt(12 + 16 + pointsSize).putInt(16 + pointsSize);
        b.putFloat(0.5f).putInt(1).putInt(1).putInt(3);
        int[] xy = {10, 20, 30, 40, 50, 60};
        for (int v : xy) {
            if (compressed) {
                b.putShort((short) v);
            } else {
                // putFloat widens the int, so each coordinate is stored as its exact float value.
                b.putFloat(v);
            }
        }
        byte[] data = b.array();
        // readRecords parses the whole array; the first record is cast to
        // EmfPlusDrawClosedCurveRecord to reach its points.
        return ((EmfPlusDrawClosedCurveRecord) new RecordReader(new ParseContext(), new AppearanceContext(new MemoryStream(data))).readRecords(data.length)[0]).getPoints();
    }

    @Test
    void offsetSkipsWholeFloatPoints() {
        PointF[] points = readCurve(false);
        assertEquals(2, points.length);
        // Offset 1 skips (10, 20) as one whole point in either encoding, so the first point read
        // is (30, 40), not a value taken from the middle of a point.
        assertEquals(30f, points[0].getX());
        assertEquals(40f, points[0].getY());
    }

    @Test
    void offsetSkipsWholeShortPoints() {
        PointF[] points = readCurve(true);
        assertEquals(2, points.length);
        assertEquals(30f, points[0].getX());
        assertEquals(40f, points[0].getY());
    }
}
