/*
 * Angle arc record holding a centre point, an integer radius, and start and sweep angles in
 * degrees stored as little-endian floats: 20 bytes of data in all. process draws an open Arc2D
 * inside the square of side 2*radius around the centre, linked to the current position by a line
 * before it and a move after it.
 */
package com.belvovio.watermark.internal.core.drawing.emf.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.util.ByteUtil;
import java.awt.Point;
import java.awt.geom.Arc2D;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ArcRecord extends Record {
    Point center;
    int radius;
    float startAngle;
    float sweepAngle;

    @Override
    public void read(byte[] src, int offset, int length) throws RenderException, IOException {
        center = ByteUtil.readPoint(src, offset);
        offset += 2 * Integer.BYTES;

        radius = ByteUtil.readInt(src, offset);
        offset += Integer.BYTES;

        // ByteBuffer defaults to big-endian, so the order call is needed to read these floats as
        // little-endian. The buffer's own position advances between the two getFloat calls, and
        // wrap throws IndexOutOfBoundsException if fewer than 8 bytes remain.
        ByteBuffer buffer = ByteBuffer.wrap(src, offset, 2 * Float.BYTES)
                .order(ByteOrder.LITTLE_ENDIAN);

        startAngle = buffer.getFloat();
        sweepAngle = buffer.getFloat();
    }

    @Override
    public int getRecordType() {
        return 0x29;
    }

    @Override
    public int getDataSize() {
        return 2 * Integer.BYTES + Integer.BYTES + 2 * Float.BYTES;
    }

    @Override
    public int writeTo(byte[] dst, int offset) {
        ByteUtil.writePoint(dst, offset, center);
        offset += 2 * Integer.BYTES;

        ByteUtil.writeInt(dst, offset, radius);
        offset += Integer.BYTES;

        // Uses the same little-endian layout as read. The buffer writes straight into dst, but its
        // position is separate from offset, so offset is advanced by hand afterwards.
        ByteBuffer buffer = ByteBuffer.wrap(dst, offset, 2 * Float.BYTES)
                .order(ByteOrder.LITTLE_ENDIAN);
        buffer.putFloat(startAngle);
        buffer.putFloat(sweepAngle);
        offset += 2 * Float.BYTES;

        return offset;
    }

    @Override
    public void process(MetafileContext context, Metafile metafile, int fileOffset) throws RenderException {
        // EMR_ANGLEARC (MS-EMF 2.3.5.1) draws a line from the current position to the arc's start,
        // then the arc, whose end becomes the current position.
        double start = Math.toRadians(startAngle);
        // The end angle in radians is startAngle plus sweepAngle, so a negative sweep lands before
        // the start.
        double end = Math.toRadians(startAngle + sweepAngle);
        // y subtracts the sine because device y grows downward, which matches Arc2D's
        // counterclockwise angles. For example, centre (100,100), radius 50 and startAngle 90 give
        // the point (100, 50).
        context.lineTo((int) Math.round(center.x + radius * Math.cos(start)), (int) Math.round(center.y - radius * Math.sin(start)));
        context.drawShape(new Arc2D.Float(
                center.x - radius,
                center.y - radius,
                2 * radius,
                2 * radius,
                startAngle,
                sweepAngle,
                Arc2D.OPEN)
        );
        // The end point is rounded the same way as the start point so the next record continues
        // from the arc's tip. Continuing the example with sweepAngle 90, the end angle is 180 and
        // the point is (50, 100).
        context.moveTo((int) Math.round(center.x + radius * Math.cos(end)), (int) Math.round(center.y - radius * Math.sin(end)));
    }
}
