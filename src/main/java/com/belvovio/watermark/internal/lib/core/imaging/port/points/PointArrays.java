/*
 * Copies PointF arrays into Color3 arrays of the same points.
 */
package com.belvovio.watermark.internal.lib.core.imaging.port.points;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;

/**
 * Conversions between arrays of points.
 */
public final class PointArrays {
    private PointArrays() {
    }

    /**
     * Each x and y goes into a new Color3 at the same index; an empty array gives an empty one.
     */
    public static Color3[] toPoints(PointF[] points) {
        Color3[] result = new Color3[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = new Color3(points[i].getX(), points[i].getY());
        }
        return result;
    }
}
