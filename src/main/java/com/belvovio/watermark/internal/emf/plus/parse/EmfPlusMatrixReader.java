/*
 * Reads rectangles made of four floats: x, y, width and height, or 16 bytes each. They are read
 * either singly or as a counted array.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.exceptions.DataException;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.RectangleF;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.util.TypeUtils;

public class EmfPlusMatrixReader {
    public static RectangleF readMatrix(BinaryReader reader)
    {
        RectangleF matrix = new RectangleF();
        matrix.setX(reader.readFloat());
        matrix.setY(reader.readFloat());
        matrix.setWidth(reader.readFloat());
        matrix.setHeight(reader.readFloat());
        return matrix;
    }

    /**
     * Returns count rectangles read back to back. Before anything is allocated, the count is
     * checked against the bytes left in the stream.
     */
    public static RectangleF[] readMatrixArray(int count, BinaryReader reader)
    {
        // The long multiplication keeps a huge count from wrapping around. For example, count 10
        // needs 160 remaining bytes, and a negative count is rejected outright.
        if (count < 0 || (long) count * 16
                > reader.getStream().getLength() - reader.getStream().getPosition())
        {
            throw new DataException("Invalid matrix count: " + count);
        }
        RectangleF[] items = (RectangleF[]) ArrayUtil.unwrap(ArrayUtil.newArray(TypeUtils.typeOf(RectangleF.class), count));
        for (int i = 0; i < items.length; i++)
        {
            RectangleF matrix = new RectangleF(reader.readFloat(), reader.readFloat(), reader.readFloat(), reader.readFloat());
            // Each decoded rectangle is copied into items[i] rather than stored directly.
            matrix.copyTo(items[i]);
        }
        return items;
    }
}
