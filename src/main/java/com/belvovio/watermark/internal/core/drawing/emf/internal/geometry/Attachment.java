/*
 * Reads and writes a bounds rectangle, a 32-bit point count and that many 8-byte points. read
 * stores the parsed array in both points and value, so the two fields refer to the same array.
 */
package com.belvovio.watermark.internal.core.drawing.emf.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.util.ByteUtil;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

public abstract class Attachment extends Record {
    protected Rectangle bounds;
    protected Point[] points;
    /**
     * The points, under the name that the value records (EMR_POLYBEZIER, EMR_POLYGON,
     * EMR_POLYLINE16) pass them on by.
     */
    protected Point[] value;

    @Override
    public void read(byte[] src, int offset, int length) throws RenderException, IOException {
        bounds = ByteUtil.readRectangle(src, offset);
        offset += 4 * Integer.BYTES;

        int count = ByteUtil.readInt(src, offset);
        offset += Integer.BYTES;

        // Rejects a negative or oversized count before allocating. The 20 header bytes are taken
        // off length, and the long multiply cannot overflow. With length 36, 16 bytes remain, so
        // any count above 2 throws.
        if (count < 0 || (long) count * 2 * Integer.BYTES > length - 4 * Integer.BYTES - Integer.BYTES)
            throw new IOException("Error reading points");

        points = new Point[count];
        for (int i = 0; i < count; i++) {
            points[i] = ByteUtil.readPoint(src, offset);
            offset += 2 * Integer.BYTES;
        }
        value = points;
    }

    @Override
    public int getDataSize() {
        // 20 header bytes plus 8 per point, so 3 points give 44. A null points array counts as
        // zero, matching writeTo.
        return 4 * Integer.BYTES + Integer.BYTES + 2 * Integer.BYTES * (points != null ? points.length : 0);
    }

    @Override
    public int writeTo(byte[] dst, int offset) {
        // A null points array writes a zero count and no point data, keeping the output the same
        // size getDataSize reports.
        int count = points != null ? points.length : 0;
        ByteUtil.writeRectangle(dst, offset, bounds);
        offset += 4 * Integer.BYTES;

        ByteUtil.writeInt(dst, offset, count);
        offset += Integer.BYTES;

        for (int i = 0; i < count; i++) {
            ByteUtil.writePoint(dst, offset, points[i]);
            offset += 2 * Integer.BYTES;
        }

        return offset;
    }
}
