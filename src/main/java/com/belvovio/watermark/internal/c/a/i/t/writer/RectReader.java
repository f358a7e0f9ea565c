/*
 * Reads rectangles stored as four ints in left, top, right, bottom order, either one at a time or
 * as a counted array.
 */
package com.belvovio.watermark.internal.c.a.i.t.writer;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;

public class RectReader
{
    public static Rectangle2 readRect(AppearanceContext reader)
    {
        Rectangle2 tmp = new Rectangle2();
        tmp.setLeft(reader.readInt());
        tmp.setTop(reader.readInt());
        tmp.setRight(reader.readInt());
        tmp.setBottom(reader.readInt());
        return tmp;
    }

    public static Rectangle2[] readRects(int count, AppearanceContext reader)
    {
        Rectangle2[] tmp = (Rectangle2[]) SystemArray.<Rectangle2>unwrap(SystemArray.<Rectangle2>createArray(TypeHelper.<Rectangle2>getArrayType(Rectangle2.class), count));
        for (int i = 0; i < tmp.length; i++)
        {
            Rectangle2 rect = new Rectangle2();
            rect.setLeft(reader.readInt());
            rect.setTop(reader.readInt());
            rect.setRight(reader.readInt());
            rect.setBottom(reader.readInt());
            // The values are copied into the element already held in tmp[i] rather than storing
            // rect itself. This depends on createArray putting an instance in every slot. A count
            // of 0 reads nothing.
            rect.copyTo(tmp[i]);

        }
        return tmp;
    }
}
