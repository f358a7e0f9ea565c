/*
 * Reads float points, either singly or as a counted array, with two floats and eight bytes per
 * point.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.exceptions.DataException;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointF;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.util.TypeUtils;

public class EmfPlusPointReader {
    public static PointF readPoint(BinaryReader reader)
    {
        PointF point = new PointF(reader.readFloat(), reader.readFloat());
        return point;
    }

    /**
     * Returns count points read back to back. The count is validated against the remaining stream
     * bytes before the array is created.
     */
    public static PointF[] readPointArray(int count, BinaryReader reader)
    {
        // The long multiplication keeps large counts from overflowing. For example, count 4 needs
        // 32 bytes left. A count of 0 passes and returns an empty array.
        if (count < 0 || (long) count * 8
                > reader.getStream().getLength() - reader.getStream().getPosition())
        {
            throw new DataException("Invalid point count: " + count);
        }
        PointF[] items = (PointF[]) ArrayUtil.unwrap(ArrayUtil.newArray(TypeUtils.typeOf(PointF.class), count));
        for (int i = 0; i < items.length; i++)
        {
            PointF point = new PointF(reader.readFloat(), reader.readFloat());
            // Each point is copied into the existing items[i] rather than replacing it.
            point.copyTo(items[i]);
        }
        return items;
    }
}
