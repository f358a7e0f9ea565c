package com.belvovio.watermark.internal.core.drawing.emf.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.util.ByteUtil;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * An EMF record of 16-bit points (MS-EMF 2.3.5: EMR_POLYBEZIER16 and its kin): the bounds, the
 * number of points and the points, each two 16-bit signed values.
 */
public abstract class Border2 extends Record {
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

        if (count < 0 || (long) count * 2 * Short.BYTES > length - 4 * Integer.BYTES - Integer.BYTES)
            throw new IOException("Error reading points");

        points = new Point[count];
        for (int i = 0; i < count; i++) {
            points[i] = new Point(ByteUtil.readShort(src, offset), ByteUtil.readShort(src, offset + Short.BYTES));
            offset += 2 * Short.BYTES;
        }
        value = points;
    }

    @Override
    public int getDataSize() {
        return 4 * Integer.BYTES + Integer.BYTES + 2 * Short.BYTES * (points != null ? points.length : 0);
    }

    @Override
    public int writeTo(byte[] dst, int offset) {
        int count = points != null ? points.length : 0;
        ByteUtil.writeRectangle(dst, offset, bounds);
        offset += 4 * Integer.BYTES;

        ByteUtil.writeInt(dst, offset, count);
        offset += Integer.BYTES;

        for (int i = 0; i < count; i++) {
            ByteUtil.writeShort(dst, offset, (short) points[i].x);
            ByteUtil.writeShort(dst, offset + Short.BYTES, (short) points[i].y);
            offset += 2 * Short.BYTES;
        }

        return offset;
    }
}
