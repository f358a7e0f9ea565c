/*
 * Reads points stored as pairs of shorts (x, then y) from an AppearanceContext and returns them as
 * PointF values, widening each short to a float. readShortPointsFrom seeks past the leading points
 * before reading.
 */
package com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.util.TypeHelper;

public class ShortPointReader {
    public static PointF[] readShortPoints(int count, AppearanceContext context) {
        PointF[] points = (PointF[]) SystemArray.unbox(SystemArray.createInstance(TypeHelper.getType(PointF.class), count));
        for (int i = 0; i < points.length; i++) {
            // Each short is read in argument order and widened to float, so the values keep their
            // integer magnitude.
            points[i] = new PointF(context.readShort(), context.readShort());
        }
        return points;
    }

    /**
     * Yields n_points - offset points after skipping the first offset points, 4 bytes each. For
     * example, offset 1 and n_points 4 read three points after seek(4, 1).
     */
    public static PointF[] readShortPointsFrom(int offset, int n_points, AppearanceContext context) {
        // The array length is n_points minus offset, and the loop reads exactly that many pairs
        // after the seek.
        PointF[] points = (PointF[]) SystemArray.unbox(SystemArray.createInstance(TypeHelper.getType(PointF.class), n_points - offset));
        if (offset > 0)
            context.getStream().seek(offset << 2, 1);

        for (int i = 0; i < points.length; i++) {
            points[i] = new PointF(context.readShort(), context.readShort());
        }
        return points;
    }
}
