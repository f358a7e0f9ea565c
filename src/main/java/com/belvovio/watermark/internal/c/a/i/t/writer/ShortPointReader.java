/*
 * Reads points stored as pairs of shorts and widens each coordinate to the int coordinates of
 * Point. It reads either one counted array or several consecutive groups.
 */
package com.belvovio.watermark.internal.c.a.i.t.writer;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;

public class ShortPointReader
{

    public static Point[] readShortPoints(int count, AppearanceContext reader)
    {
        Point[] tmp = (Point[]) SystemArray.<Point>unwrap(SystemArray.<Point>createArray(TypeHelper.<Point>getArrayType(Point.class), count));
        for (int i = 0; i < tmp.length; i++)
        {
            // X is read before Y because arguments are evaluated left to right. Widening keeps the
            // sign, so a short of -1 stays -1.
            tmp[i] = new Point(reader.readShort(), reader.readShort());
        }
        return tmp;
    }

    /**
     * counts[i] is the length of group i, and the groups are read back to back, so the reader
     * advances by the sum of the counts in points. A count of zero yields an empty group and reads
     * nothing.
     */
    public static Point[][] readShortPointGroups(int[] counts, AppearanceContext reader)
    {
        Point[][] result = new Point[counts.length][];

        for (int i = 0; i < result.length; i++)
        {

            Point[] tmp = (Point[]) SystemArray.<Point>unwrap(SystemArray.<Point>createArray(TypeHelper.<Point>getArrayType(Point.class), counts[i]));
            for (int j = 0; j < tmp.length; j++)
            {
                tmp[j] = new Point(reader.readShort(), reader.readShort());
            }
            result[i] = tmp;
        }
        return result;
    }

}
