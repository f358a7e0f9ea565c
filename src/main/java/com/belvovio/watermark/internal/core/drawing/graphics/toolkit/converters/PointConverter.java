/*
 * Static converters between the program's point types: float points become rounded double points,
 * double points become Color3 points, Color3 points become float points, and record points
 * (PointL, PointS, Point2) become Point2 or Color3 points. The array methods build their
 * single-point results element by element in input order. The nested-array methods convert each
 * inner array on its own. The "with start" and "from" variants put a copy of a given start point
 * in slot 0 and shift the converted points up by one. No state is kept, so the methods can be
 * called in any order.
 */
package com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.geometry.PointDouble;
import com.belvovio.watermark.internal.util.TypeHelper;

public class PointConverter {
    public static PointD toRoundedPoint(PointF point) {
        return new PointD(TypeHelper.convert(Double.valueOf(MathUtil.toDouble(point.getX())), 14), TypeHelper.convert(Double.valueOf(MathUtil.toDouble(point.getY())), 14));
    }

    public static PointDouble toPointD(PointD point) {
        return new PointDouble(point.getX(), point.getY());
    }

    public static Color3[] toPoints(PointD[] pointDs) {
        // The result array always has the same length as the input, so an empty input gives an
        // empty array. A null element throws when its getX is called.
        Color3[] points = (Color3[]) SystemArray.unbox(SystemArray.createInstance(TypeHelper.getType(Color3.class), pointDs.length));
        for (int i = 0; i < pointDs.length; i++) {
            points[i] = new Color3(pointDs[i].getX(), pointDs[i].getY());
        }
        return points;
    }

    public static Color3 toPoint(PointD point) {
        return new Color3(point.getX(), point.getY());
    }

    public static Color3[] toPointsWithStart(PointD[] pointDs, Color3 init) {
        // The array is one slot longer than the input. For example, 3 input points give 4 slots:
        // slot 0 holds init.copy() rather than init itself, and input point i goes to slot i + 1.
        Color3[] points = (Color3[]) SystemArray.unbox(SystemArray.createInstance(TypeHelper.getType(Color3.class), pointDs.length + 1));
        points[0] = init.copy();
        for (int i = 0; i < pointDs.length; i++) {
            points[i + 1] = new Color3(pointDs[i].getX(), pointDs[i].getY());
        }
        return points;
    }

    public static Color3[][] toPointArrays(PointD[][] pointDs) {
        // Only the outer array is sized here. Each row gets its own length from toPoints, so
        // ragged input stays ragged, and a null row throws inside toPoints.
        Color3[][] points = new Color3[pointDs.length][];
        for (int i = 0; i < pointDs.length; i++) {
            points[i] = PointConverter.toPoints(pointDs[i]);
        }
        return points;
    }

    public static PointF[] toPointFs(Color3[] points) {
        // Each Color3's getX and getY feed a new PointF at the same index, so this undoes toPoints
        // for the coordinates it carries.
        PointF[] renderingPoints = (PointF[]) SystemArray.unbox(SystemArray.createInstance(TypeHelper.getType(PointF.class), points.length));
        for (int i = 0; i < points.length; i++) {
            renderingPoints[i] = new PointF(points[i].getX(), points[i].getY());
        }
        return renderingPoints;
    }

    /** A record's integer point as a double point. */
    public static PointD toPointD(Point2 point) {
        return new PointD(point.getX(), point.getY());
    }

    /** A copy of the point, for the drawing calls. */
    public static PointF convert(PointF point) {
        return point.copy();
    }

    /** The 32-bit points of a record as points. */
    public static Point2[] toPoints(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[] points) {
        Point2[] result = new Point2[points.length];
        for (int i = 0; i < points.length; i++) {
            // Each PointL produces its own Point2 through toPoint. The 16-bit overload below uses
            // getPoint instead.
            result[i] = points[i].toPoint();
        }
        return result;
    }

    /** The 16-bit points of a record as points. */
    public static Point2[] toPoints(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[] points) {
        Point2[] result = new Point2[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = points[i].getPoint();
        }
        return result;
    }

    /** The start point followed by the record's points (a run drawn from the current position). */
    public static Point2[] toPointsFrom(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[] points, Point2 start) {
        // The start point is prepended after the record points have been converted, so the result
        // has one more element than points.
        return prepend(start, toPoints(points));
    }

    /** The start point followed by the record's 16-bit points. */
    public static Point2[] toPointsFrom(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[] points, Point2 start) {
        return prepend(start, toPoints(points));
    }

    private static Point2[] prepend(Point2 start, Point2[] points) {
        // For example, a start point and 2 converted points give a 3-element array. Slot 0 holds
        // start.copy(), and System.arraycopy moves the two Point2 references into slots 1 and 2
        // without copying the objects.
        Point2[] result = new Point2[points.length + 1];
        result[0] = start.copy();
        System.arraycopy(points, 0, result, 1, points.length);
        return result;
    }

    /** Each polygon or polyline of a record as points. */
    public static Point2[][] toPolyPoints(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointL[][] polys) {
        // As in toPointArrays, each row is converted separately and keeps its own length.
        Point2[][] result = new Point2[polys.length][];
        for (int i = 0; i < polys.length; i++) {
            result[i] = toPoints(polys[i]);
        }
        return result;
    }

    /** Each polygon or polyline of 16-bit points as points. */
    public static Point2[][] toPolyPoints(com.belvovio.watermark.internal.common.graphics.imaging.formats.wmf.objects.PointS[][] polys) {
        Point2[][] result = new Point2[polys.length][];
        for (int i = 0; i < polys.length; i++) {
            result[i] = toPoints(polys[i]);
        }
        return result;
    }

    /** The point of a record as a drawing point. */
    public static Color3 toPoint(Point2 point) {
        return new Color3(point.getX(), point.getY());
    }

    /** A drawing point as a point of doubles. */
    public static PointD toPointD(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point point) {
        return new PointD(point.getX(), point.getY());
    }
}
