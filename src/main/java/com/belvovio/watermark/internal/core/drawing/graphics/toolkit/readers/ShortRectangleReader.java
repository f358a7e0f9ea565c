/*
 * Reads rectangles stored as four consecutive shorts from an AppearanceContext and returns them as
 * RectangleF values, widening each short to a float. The array reader reads count rectangles back
 * to back from the current position.
 */
package com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.util.TypeHelper;

public class ShortRectangleReader {
    public static RectangleF readShortRectangle(AppearanceContext context) {
        // The shorts are read left to right into the constructor's parameters and widened to
        // float.
        return new RectangleF(context.readShort(), context.readShort(), context.readShort(), context.readShort());
    }

    public static RectangleF[] readShortRectangles(int count, AppearanceContext context) {
        // A count of zero gives an empty array and reads nothing from the stream.
        RectangleF[] rectangles = (RectangleF[]) SystemArray.unbox(SystemArray.createInstance(TypeHelper.getType(RectangleF.class), count));
        for (int i = 0; i < rectangles.length; i++) {
            rectangles[i] = new RectangleF(context.readShort(), context.readShort(), context.readShort(), context.readShort());
        }
        return rectangles;
    }
}
