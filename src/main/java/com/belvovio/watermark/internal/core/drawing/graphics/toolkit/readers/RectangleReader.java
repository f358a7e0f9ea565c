/*
 * Reads rectangles from an AppearanceContext as four consecutive floats each, passed to RectangleF
 * in its constructor's parameter order. The array reader reads count rectangles back to back from
 * the current position without seeking.
 */
package com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.util.TypeHelper;

public class RectangleReader {
    public static RectangleF readRectangle(AppearanceContext context) {
        // Arguments are evaluated left to right, so the floats fill the constructor parameters in
        // the order they appear in the stream.
        return new RectangleF(context.readFloat(), context.readFloat(), context.readFloat(), context.readFloat());
    }

    public static RectangleF[] readRectangles(int count, AppearanceContext context) {
        // A count of zero gives an empty array and consumes no bytes.
        RectangleF[] rectangles = (RectangleF[]) SystemArray.unbox(SystemArray.createInstance(TypeHelper.getType(RectangleF.class), count));
        for (int i = 0; i < rectangles.length; i++) {
            rectangles[i] = new RectangleF(context.readFloat(), context.readFloat(), context.readFloat(), context.readFloat());
        }
        return rectangles;
    }
}
