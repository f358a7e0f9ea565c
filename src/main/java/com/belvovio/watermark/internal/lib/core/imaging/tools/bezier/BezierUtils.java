/*
 * Turns cubic Bezier curves and polylines into integer point lists. flattenBezier samples each
 * cubic segment with bezierPoint at fixed steps of t. toPathPoints rounds the floating-point
 * samples to integer points. toPaths and toPathsFromCollection choose the handling by path type
 * and join the results of several paths in order.
 */
package com.belvovio.watermark.internal.lib.core.imaging.tools.bezier;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.drawing.graphics.PathFigureResult;
import com.belvovio.watermark.internal.drawing.graphics.PathObject;
import com.belvovio.watermark.internal.drawing.graphics.shapes.BezierPath;
import com.belvovio.watermark.internal.drawing.graphics.shapes.Polyline;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.lib.core.imaging.tools.util.Extensions;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.util.NumberHelper;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;

public class BezierUtils
{
    /**
     * Evaluates (1-t)^3 p0 + 3(1-t)^2 t p1 + 3(1-t) t^2 p2 + t^3 p3 for each coordinate. At t =
     * 0.5 the weights are 0.125, 0.375, 0.375 and 0.125. t = 0 returns p0 and t = 1 returns p3.
     */
    public static PointF bezierPoint(double t, PointF p0, PointF p1, PointF p2, PointF p3)
    {
        PointF tmp = new PointF();
        double p_03 = t * t * t;
        double p_02 = t * t;
        double t01 = 1 - t;
        double p_13 = t01 * t01 * t01;
        double p_12 = t01 * t01;
        tmp.setX((float)(p_13 * p0.getX() + 3 * p_12 * t * p1.getX() + 3 * t01 * p_02 * p2.getX() + p_03 * p3.getX()));
        tmp.setY((float)(p_13 * p0.getY() + 3 * p_12 * t * p1.getY() + 3 * t01 * p_02 * p2.getY() + p_03 * p3.getY()));
        return tmp;
    }

    public static PointF[] flattenBezier(PointF[] pts)
    {
        // The count must be 3n + 1: the first start point plus three points per curve, so 7 points
        // give 2 curves. An empty array gives -1 % 3 = -1 and throws. A single point gives no
        // curves and an empty result.
        if ((pts.length - 1) % 3 != 0)
        {
            throw new ArgumentException(Extensions.concat(new String[]{"The number of points is not correct, count= ", NumberHelper.toString(pts.length), " The count MUST be one more than three times the number of curves to be drawn, because each Bezier curve requires two control points and an endpoint, and the initial curve requires an additional starting point."}));
        }

        int curves = (pts.length - 1) / 3;
        GenericList<PointF> lPoints = new GenericList<PointF>();
        PointF p0 = pts[0].copy();
        int pntIndex = 1;
        for (int i = 0; i < curves; i++)
        {
            PointF p1 = pts[pntIndex++].copy();
            PointF p2 = pts[pntIndex++].copy();
            PointF p3 = pts[pntIndex++].copy();

            // The length of the control polygon picks the step: under 100 units the step is 0.1,
            // otherwise 0.01, which gives ten times as many samples for larger curves.
            double dist = distance(p0.copy(), p1.copy()) + distance(p1.copy(), p2.copy()) + distance(p2.copy(), p3.copy());
            //poor man's approach
            double delta = dist < 100 ? 0.1 : 0.01;
            // t is built up by repeated addition, so the bound 1.0 + delta lets a sample near t =
            // 1 through despite rounding drift.
            for (double t = 0; t < 1.0 + delta; t += delta)
            {
                lPoints.addItem(bezierPoint(t, p0.copy(), p1.copy(), p2.copy(), p3.copy()).copy());
            }

            // The end point becomes the next curve's start. Each shared endpoint therefore appears
            // twice in the output, once with t near 1 and again with t = 0.
            p3.copyTo(p0);
        }
        return lPoints.toArray(new PointF[0]);
    }

    public static Point[] toPathsFromCollection(PathFigureResult figures)
    {
        GenericList<Point> lPoints = new GenericList<Point>();
        for (int i = 0; i < figures.getPaths().length; i++)
        {
            lPoints.addRange(SystemArray.<Point>asGenericList(BezierUtils.toPaths(figures.getPaths()[i])));
        }
        return lPoints.toArray(new Point[0]);
    }

    /**
     * A BezierPath is flattened first, a Polyline's points are rounded as they are, and any other
     * path type yields an empty array.
     */
    public static Point[] toPaths(PathObject path)
    {
        BezierPath bPath = TypeHelper.<BezierPath>tryCast(path, BezierPath.class);
        if (bPath != null)
        {
            return BezierUtils.toPathPoints(BezierUtils.flattenBezier(bPath.getPoints()));
        }
        Polyline pPath = TypeHelper.<Polyline>tryCast(path, Polyline.class);
        if (pPath != null)
        {
            return BezierUtils.toPathPoints(pPath.getPoints());
        }
        return (Point[]) SystemArray.<Point>unwrap(SystemArray.<Point>createArray(TypeHelper.<Point>getArrayType(Point.class), 0));
    }

    public static Point[] toPathPoints(PointF[] points)
    {
        Point[] tmp = (Point[]) SystemArray.<Point>unwrap(SystemArray.<Point>createArray(TypeHelper.<Point>getArrayType(Point.class), points.length));
        int index = 0;
        for (PointF point : points)
        {
            // Each rounded point is copied into the element already in tmp, so createArray has to
            // supply an instance in every slot.
            PointConverter.toRoundedPoint(point.copy()).copyTo(tmp[index++]);
        }
        return tmp;
    }

    /**
     * Euclidean distance; for example, (0,0) to (3,4) is 5.
     */
    private static double distance(PointF p1, PointF p2)
    {
        double x = p2.getX() - p1.getX();
        double y = p2.getY() - p1.getY();
        return MathUtil.sqrt(x * x + y * y);
    }
}
