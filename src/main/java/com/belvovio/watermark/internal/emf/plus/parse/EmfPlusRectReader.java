/*
 * Reads rectangles stored as four 16-bit shorts, or eight bytes each, either as a single
 * RectangleF or as a checked array of Rectangle.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle;
import com.belvovio.watermark.internal.exceptions.DataException;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.RectangleF;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.util.TypeUtils;

public class EmfPlusRectReader {
    public static RectangleF readRect(BinaryReader reader) {
        // The four shorts are widened into the float rectangle's constructor in stream order.
        RectangleF rect = new RectangleF(reader.readShort(), reader.readShort(), reader.readShort(), reader.readShort());
        return rect;
    }

    /**
     * Returns count rectangles of four shorts each. The count is bounds-checked first, and then
     * each value is copied into its array slot.
     */
    public static Rectangle[] readSizeArray(int count, BinaryReader reader) {
        // Eight bytes per item matches four shorts. For example, count 5 needs 40 remaining bytes,
        // and a negative count is rejected.
        if (count < 0 || (long) count * 8
                > reader.getStream().getLength() - reader.getStream().getPosition()) {
            throw new DataException("Invalid rectangle count: " + count);
        }
        Rectangle[] items = (Rectangle[]) ArrayUtil.unwrap(ArrayUtil.newArray(TypeUtils.typeOf(Rectangle.class), count));
        for (int i = 0; i < items.length; i++) {
            Rectangle size = new Rectangle(reader.readShort(), reader.readShort(), reader.readShort(), reader.readShort());
            size.copyTo(items[i]);
        }
        return items;
    }
}
