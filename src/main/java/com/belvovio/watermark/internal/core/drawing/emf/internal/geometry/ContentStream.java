/*
 * Path record of type 0x38 whose payload is bounds, a count, that many 8-byte points, and then
 * that many one-byte type flags. read fills the points and pointTypes arrays that the inherited
 * toPath walks when drawing.
 */
package com.belvovio.watermark.internal.core.drawing.emf.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;
import java.awt.Point;
import java.io.IOException;

public final class ContentStream extends ObjectList {
    @Override
    public void read(byte[] src, int offset, int length) throws RenderException, IOException {
        bounds = ByteUtil.readRectangle(src, offset);
        offset += 4 * Integer.BYTES;

        int count = ByteUtil.readInt(src, offset);
        offset += Integer.BYTES;

        // Each point costs 9 bytes here: 8 of coordinates and 1 of type. With length 47, the 27
        // bytes after the header allow at most 3 points.
        if (count < 0 || (long) count * (2 * Integer.BYTES + 1) > length - 4 * Integer.BYTES - Integer.BYTES)
            throw new IOException("Error reading points");

        pointTypes = new byte[count];
        points = new Point[count];
        for (int i = 0; i < count; i++) {
            points[i] = ByteUtil.readPoint(src, offset);
            offset += 2 * Integer.BYTES;
        }
        // All coordinates come first and all type bytes follow them, so these two loops cannot be
        // merged into one.
        for (int i = 0; i < count; i++) {
            pointTypes[i] = src[offset++];
        }
    }

    @Override
    public int getRecordType() {
        return 0x38;
    }

    @Override
    public int getDataSize() {
        // 20 header bytes plus 9 per point, so 2 points give 38. Null points counts as zero here
        // and in writeTo.
        return 4 * Integer.BYTES + Integer.BYTES + (2 * Integer.BYTES + 1) * (points != null ? points.length : 0);
    }

    @Override
    public int writeTo(byte[] dst, int offset) {
        ByteUtil.writeRectangle(dst, offset, bounds);
        offset += 4 * Integer.BYTES;

        int count = points != null ? points.length : 0;
        ByteUtil.writeInt(dst, offset, count);
        offset += Integer.BYTES;

        for (int i = 0; i < count; i++) {
            ByteUtil.writePoint(dst, offset, points[i]);
            offset += 2 * Integer.BYTES;
        }
        for (int i = 0; i < count; i++) {
            dst[offset++] = pointTypes[i];
        }

        return offset;
    }
}
