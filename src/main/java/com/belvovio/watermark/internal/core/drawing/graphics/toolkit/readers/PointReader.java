/*
 * Reads points from an AppearanceContext, each as two consecutive floats: x first, then y. The
 * single and counted readers read sequentially from the current position. readPointsFrom first
 * seeks past a number of leading points and then reads the rest of the run.
 */
package com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.util.TypeHelper;

public class PointReader {
    public static PointF readPoint(AppearanceContext context) {
        // Java evaluates constructor arguments left to right, so the first float read becomes x
        // and the second becomes y.
        return new PointF(context.readFloat(), context.readFloat());
    }

    public static PointF[] readPoints(int count, AppearanceContext context) {
        // A count of zero gives an empty array and reads nothing from the stream.
        PointF[] points = (PointF[]) SystemArray.unbox(SystemArray.createInstance(TypeHelper.getType(PointF.class), count));
        for (int i = 0; i < points.length; i++) {
            points[i] = new PointF(context.readFloat(), context.readFloat());
        }
        return points;
    }

    public static PointF[] readPointsFrom(int offset, int n_points, AppearanceContext context) {
        // For example, offset 3 and n_points 10 give a 7-point array. Only the points after the
        // skipped ones are returned.
        PointF[] points = (PointF[]) SystemArray.unbox(SystemArray.createInstance(TypeHelper.getType(PointF.class), n_points - offset));
        // The first offset points, 8 bytes each, are skipped before any point is read. For
        // example, offset 3 gives seek(24, 1).
        if (offset > 0)
            context.getStream().seek(offset << 3, 1);

        for (int i = 0; i < points.length; i++) {
            points[i] = new PointF(context.readFloat(), context.readFloat());
        }
        return points;
    }
}
