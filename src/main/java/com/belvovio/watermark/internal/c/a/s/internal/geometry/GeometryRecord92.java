/*
 * Reads and writes a type 92 record. Its layout is a 16-byte bounds rectangle, a 4-byte count,
 * count pairs of 16-bit coordinates, and then count one-byte point types. read fills bounds,
 * points and pointTypes in that order. getDataSize and writeTo rebuild the same layout from those
 * fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.ObjectList;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.Point;
import java.io.IOException;

/**
 * EMR_POLYDRAW16 (MS-EMF 2.3.5.23): lines and Bezier curves through 16-bit points, each with its
 * point type (move to, line to, Bezier to, and the close-figure bit).
 */
public final class GeometryRecord92 extends ObjectList {
    @Override
    public void read(byte[] src, int offset, int length) throws RenderException, IOException {
        bounds = ByteUtil.readRectangle(src, offset);
        offset += 4 * Integer.BYTES;

        int count = ByteUtil.readInt(src, offset);
        offset += Integer.BYTES;

        // The count must fit in the bytes left after the 20-byte header, at 5 bytes a point. The
        // product is taken as a long so a huge count cannot wrap around. For example, with length
        // 35, a count of 3 needs 15 bytes and passes, while a count of 4 needs 20 and throws.
        if (count < 0 || (long) count * (2 * Short.BYTES + 1) > length - 4 * Integer.BYTES - Integer.BYTES)
            throw new IOException("Error reading points");

        pointTypes = new byte[count];
        points = new Point[count];
        for (int i = 0; i < count; i++) {
            points[i] = new Point(ByteUtil.readShort(src, offset), ByteUtil.readShort(src, offset + Short.BYTES));
            offset += 2 * Short.BYTES;
        }
        // The types follow all the points rather than sitting beside each one, so this pass starts
        // where the coordinate pass stopped.
        for (int i = 0; i < count; i++) {
            pointTypes[i] = src[offset++];
        }
    }

    @Override
    public int getRecordType() {
        return 92;
    }

    @Override
    public int getDataSize() {
        // With no points, the result is just the 20-byte header. For example, 3 points give 20 +
        // 15 = 35 bytes.
        return 4 * Integer.BYTES + Integer.BYTES + (2 * Short.BYTES + 1) * (points != null ? points.length : 0);
    }

    @Override
    public int writeTo(byte[] dst, int offset) {
        ByteUtil.writeRectangle(dst, offset, bounds);
        offset += 4 * Integer.BYTES;
        ByteUtil.writeInt(dst, offset, points.length);
        offset += Integer.BYTES;
        for (int i = 0; i < points.length; i++) {
            // The casts keep only the low 16 bits, so coordinates outside the short range do not
            // come back as they were.
            ByteUtil.writeShort(dst, offset, (short) points[i].x);
            ByteUtil.writeShort(dst, offset + Short.BYTES, (short) points[i].y);
            offset += 2 * Short.BYTES;
        }
        // The types are written after all the coordinates, matching the order read expects.
        for (int i = 0; i < pointTypes.length; i++) {
            dst[offset++] = pointTypes[i];
        }
        return offset;
    }
}
