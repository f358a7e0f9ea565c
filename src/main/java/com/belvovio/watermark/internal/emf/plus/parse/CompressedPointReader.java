/*
 * Reads count EMF+ compressed points into an array of PointF, each point stored as two signed
 * 16-bit values.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointF;
import com.belvovio.watermark.internal.exceptions.DataException;

class CompressedPointReader {
    /**
     * Compressed points (MS-EMFPLUS 2.2.2.35 EmfPlusPoint): X then Y, each a signed 16-bit value.
     */
    public static PointF[] readCompressedPoints(int count, BinaryReader reader) {
        // Each point takes 4 bytes, so the long product is checked against the bytes left in the
        // stream. Ten points need 40, and a shortfall or a negative count throws DataException.
        if (count < 0 || (long) count * 4
                > reader.getStream().getLength() - reader.getStream().getPosition()) {
            throw new DataException("Invalid point count: " + count);
        }
        PointF[] points = new PointF[count];
        for (int i = 0; i < count; i++) {
            short x = reader.readInt16();
            short y = reader.readInt16();
            points[i] = new PointF(x, y);
        }
        return points;
    }
}
