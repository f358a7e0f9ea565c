/*
 * Builds FloatRectangle values from parsed rectangles, either singly from a RectangleF or four
 * floats, or as an array from an ArrayUtil. For arrays, toItems first turns the wrapped data into
 * an Object array, and then each element is converted according to its type. createRect and both
 * RectangleF forms of rectOf give the same result as createRectangle.
 */
package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.RectangleF;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

/**
 * Turns the rectangles of parsed EMF+ records (MS-EMFPLUS 2.2.2.38 EmfPlusRectF, 2.2.2.37
 * EmfPlusRect) into drawing rectangles.
 */
public final class RectFactory {

    /**
     * Only static methods, so no instances.
     */
    private RectFactory() {
    }

    public static FloatRectangle createRectangle(RectangleF rect) {
        return new FloatRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public static FloatRectangle createRect(RectangleF rect) {
        return createRectangle(rect);
    }

    public static FloatRectangle rectOf(RectangleF rect) {
        return createRectangle(rect);
    }

    /**
     * A rectangle stored as its four values x, y, width, height.
     */
    public static FloatRectangle rectOf(float[] values) {
        // The array needs at least four values, or indexing throws. Any values past the fourth are
        // ignored.
        return new FloatRectangle(values[0], values[1], values[2], values[3]);
    }

    /**
     * The record's rectangle array: EmfPlusRectF values, or EmfPlusRect values where the record is
     * compressed.
     */
    public static FloatRectangle[] createRectangles(ArrayUtil data) {
        Object[] items = toItems(data);
        FloatRectangle[] rects = new FloatRectangle[items.length];
        for (int i = 0; i < items.length; i++) {
            Object item = items[i];
            if (item instanceof RectangleF) {
                rects[i] = createRectangle((RectangleF) item);
            } else {
                // Any element that is not a RectangleF is cast to Rectangle, so an element of
                // another type throws ClassCastException.
                Rectangle r = (Rectangle) item;
                rects[i] = new FloatRectangle(r.getX(), r.getY(), r.getWidth(), r.getHeight());
            }
        }
        return rects;
    }

    public static FloatRectangle[] createRects(ArrayUtil data) {
        return createRectangles(data);
    }

    static Object[] toItems(ArrayUtil data) {
        // Null data yields an empty array, so createRectangles returns no rectangles instead of
        // failing.
        if (data == null) {
            return new Object[0];
        }
        Object raw = ArrayUtil.unwrap(data);
        if (raw instanceof Object[]) {
            // An Object array is returned as is, without copying.
            return (Object[]) raw;
        }
        // For an array of primitives, reflection boxes each element into a new Object array. If
        // the unwrapped value is not an array, Array.getLength throws IllegalArgumentException.
        int length = java.lang.reflect.Array.getLength(raw);
        Object[] items = new Object[length];
        for (int i = 0; i < length; i++) {
            items[i] = java.lang.reflect.Array.get(raw, i);
        }
        return items;
    }
}
