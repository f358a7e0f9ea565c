package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointF;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * Turns the point data of parsed EMF+ records into drawing points. The record readers have already
 * expanded compressed (MS-EMFPLUS 2.2.2.36 EmfPlusPoint) and relative (2.2.2.37
 * EmfPlusPointR) points into absolute ones, so the flags that the callers pass along describe
 * data that is already plain.
 */
public final class CharArrayFactory {

    private CharArrayFactory() {
    }

    public static FloatPoint create(PointF point) {
        return new FloatPoint(point.getX(), point.getY());
    }

    public static FloatPoint[] create(PointF[] points, int start, int count, boolean compressed, boolean relative) {
        FloatPoint[] result = new FloatPoint[count];
        for (int i = 0; i < count; i++) {
            result[i] = create(points[start + i]);
        }
        return result;
    }

    public static FloatPoint[] createPoints(PointF[] points, int start, int count, boolean compressed, boolean relative) {
        return create(points, start, count, compressed, relative);
    }

    public static FloatPoint[] create(ArrayUtil data, boolean compressed, boolean relative) {
        return createPoints(data, compressed, relative);
    }

    public static FloatPoint[] createPoints(ArrayUtil data, boolean compressed, boolean relative) {
        Object[] items = RectFactory.toItems(data);
        return toPoints(items, items.length);
    }

    /**
     * The first {@code count} points of the record's point data.
     */
    public static FloatPoint[] createPoints(ArrayUtil data, int count, boolean relative) {
        Object[] items = RectFactory.toItems(data);
        return toPoints(items, Math.min(count, items.length));
    }

    private static FloatPoint[] toPoints(Object[] items, int count) {
        FloatPoint[] result = new FloatPoint[count];
        for (int i = 0; i < count; i++) {
            Object item = items[i];
            if (item instanceof PointF) {
                result[i] = create((PointF) item);
            } else {
                Point p = (Point) item;
                result[i] = new FloatPoint(p.getX(), p.getY());
            }
        }
        return result;
    }
}
