/*
 * Holds the bounding rectangle and the start and end radial points that the arc records share, and
 * reads and writes them as 32 bytes in that order. It also turns them into a Java2D arc.
 * Subclasses call createArc from process, so read must have filled bounds, startPoint and endPoint
 * first.
 */
package com.belvovio.watermark.internal.core.drawing.emf.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.util.ByteUtil;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.io.IOException;

public abstract class ArcBaseRecord extends Record {
    Point endPoint;
    Rectangle bounds;
    Point startPoint;

    @Override
    public void read(byte[] src, int offset, int length) throws RenderException, IOException {
        bounds = ByteUtil.readRectangle(src, offset);
        offset += 4 * Integer.BYTES;

        startPoint = ByteUtil.readPoint(src, offset);
        offset += 2 * Integer.BYTES;

        endPoint = ByteUtil.readPoint(src, offset);
        offset += 2 * Integer.BYTES;
    }

    @Override
    public int getDataSize() {
        return 4 * Integer.BYTES + 2 * 2 * Integer.BYTES;
    }

    @Override
    public int writeTo(byte[] dst, int offset) {
        ByteUtil.writeRectangle(dst, offset, bounds);
        offset += 4 * Integer.BYTES;

        ByteUtil.writePoint(dst, offset, startPoint);
        offset += 2 * Integer.BYTES;

        ByteUtil.writePoint(dst, offset, endPoint);
        offset += 2 * Integer.BYTES;

        return offset;
    }

    /**
     * The sign of the sweep follows the direction. Clockwise (2) forces a2 to be at or below a1;
     * otherwise a2 is at or above a1. For example, counterclockwise with a1=90 and a2=0 moves a2
     * to 360, giving a sweep of 270. Clockwise with a1=0 and a2=90 gives a sweep of -270.
     * Coinciding angles become a full 360 circle.
     */
    protected final Arc2D.Float createArc(int direction, int arcType) {
        float a1 = angleOf(startPoint), a2 = angleOf(endPoint);

        if (direction == 2) // AD_CLOCKWISE
        {
            if (a2 > a1) a2 -= 360;
        } else if (a2 < a1) a2 += 360;

        float a12 = a2 - a1;
        if (Math.abs(a12) < 1.0e-4) a12 = 360;

        return new Arc2D.Float(bounds, a1, a12, arcType);
    }

    /**
     * Returns the angle of p about the bounds centre, in degrees within [0, 360). The atan2 result
     * is negated because device y grows downward, so an offset of (10, 10) gives -45 and then 315.
     * A point exactly at the centre gives NaN.
     */
    private float angleOf(Point p) {
        double dx = bounds.getCenterX();
        double dy = bounds.getCenterY();

        dx = p.x - dx;
        dy = p.y - dy;
        double h = Math.sqrt(dx * dx + dy * dy);
        dx /= h;
        dy /= h;

        float a = (float) (-Math.atan2(dy, dx) * 180 / Math.PI);
        if (a < 0)
            a += 360;
        return a;
    }
}
