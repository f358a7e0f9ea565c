/*
 * Turns a cubic Bezier curve into a polyline. flattenCurve seeds a list with the first endpoint.
 * flattenRecursive then splits the curve at its midpoint again and again, appending one or two
 * points for each piece that is flat enough, and flattenCurve adds the last endpoint. When
 * subdivideFlag is set, subdivideSegment trims the points near each end, and intersectCircle
 * places a point where the polyline crosses a circle around that endpoint. Lists travel as
 * one-element arrays, so each step reads and writes element 0, and the finished points are
 * appended to the caller's v[0].
 */
package com.belvovio.watermark.internal.c.a.s.internal.bezier;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.dotnet.ms.system.ArrayHelper;

import static com.belvovio.watermark.internal.util.Operators.castToFloat;
import static com.belvovio.watermark.internal.dotnet.ms.system.MathHelper.abs;
import static com.belvovio.watermark.internal.dotnet.ms.system.MathHelper.atan2;
import static com.belvovio.watermark.internal.dotnet.ms.system.MathHelper.pow;
import static com.belvovio.watermark.internal.dotnet.ms.system.MathHelper.sqrt;

/// Represents Bezier curve flattener.
class BezierFlattener {
    private double angleTolerance;
    /**
     * When non-zero, a turn sharper than this many radians makes flattenRecursive emit the control
     * point at that corner instead of subdividing further.
     */
    private double angleLimit;
    /**
     * Only ever compared with angleTolerance; since 0.0873 < 0.1 with the defaults, every
     * flat-enough piece returns its midpoint at once and the angle tests below are skipped.
     */
    private double distanceTolerance;
    /**
     * A control point whose cross product with the chord is at or below this counts as lying on
     * the chord.
     */
    private double epsilon;
    private boolean subdivideFlag;
    /**
     * Pieces deeper than this level add no points at all, so depth never exceeds 33 nested splits.
     */
    private long recursionLimit;

    /**
     * Holds the square of a distance limit (4762 squared, 22676644), so flatness tests can compare
     * squared values without taking roots.
     */
    private double areaScale;

    public BezierFlattener()
    {
        angleTolerance = 0.08726646259971647;  // 5 deg
        angleLimit = 2.8797932657906435;
        distanceTolerance = 0.1;
        epsilon = 1E-30;
        subdivideFlag = true;
        recursionLimit = 32L;

        areaScale = pow(4762.0, 2.0);

    }

    /// <summary>
    /// Flattens bezier curve.
    /// </summary>
    public void flattenCurve(FloatPoint point1, FloatPoint point2, FloatPoint point3, FloatPoint point4, ResizableList<FloatPoint>[] v)
    {

        // flattenRecursive appends only interior points, so the first endpoint goes in here and
        // the last one after it returns.
        ResizableList<FloatPoint> temp = new ResizableList<FloatPoint>();
        temp.addItem(new FloatPoint(point1.getX(), point1.getY()));
        // Wrapped in a one-element array so the helpers work on element 0, which is read back
        // afterwards.
        ResizableList<FloatPoint>[] tempArray = new ResizableList[] { temp };
        flattenRecursive(point1.getX(), point1.getY(), point2.getX(), point2.getY(),
                point3.getX(), point3.getY(), point4.getX(), point4.getY(), 0, tempArray);
        temp = tempArray[0];
        temp.addItem(new FloatPoint(point4.getX(), point4.getY()));

        if (subdivideFlag)
        {

            // r1 and r2 are the lengths of the start and end control arms; their ratios scale the
            // trim radius at each end.
            double r1 = sqrt(pow(point1.getX() - point2.getX(), 2.0) + pow(point1.getY() - point2.getY(), 2.0));
            double r2 = sqrt(pow(point4.getX() - point3.getX(), 2.0) + pow(point4.getY() - point3.getY(), 2.0));

            // Example: r1 = 10 and r2 = 20 give s1 = 0.5 and s2 = 2, so the radii are 27200 at the
            // start and 108800 at the end. A zero arm gives an infinite or NaN ratio, which fails
            // every distance test and leaves only the two endpoints.
            double s1 = r1 / r2;
            double s2 = r2 / r1;

            // Base trim radius of 54400, scaled separately for each end below.
            double r = 100 * 544.0;

            tempArray[0] = temp;

            // The start is trimmed first, and the end trim then walks the already shortened list,
            // so the two cuts work on the same points in sequence.
            subdivideSegment(tempArray, castToFloat(r * s1, 14), false);

            tempArray[0] = tempArray[0];

            subdivideSegment(tempArray, castToFloat(r * s2, 14), true);

            temp = tempArray[0];

        }

        // Appends to whatever v[0] already holds instead of replacing it.
        v[0].addCollection(temp);
    }


    public void setSubdivideFlag(boolean subdivideFlag)
    {
        this.subdivideFlag = subdivideFlag;
    }

    // Replaces the points lying within distance r of the first point (of the last one when reversed)
    // by the point where the path crosses the circle of that radius.
    private void subdivideSegment(ResizableList<FloatPoint>[] vectorPath, float r, boolean reverse)
    {

        // A list with fewer than two points has nothing between its endpoints to trim.
        int length = vectorPath[0].size();
        if (length < 2)
            return;

        // nothing to cut for a non-positive radius
        if (r <= 0f)
            return;

        // r * r is a float product widened only afterwards, so radii above about 1.8e19 square to
        // infinity and nothing is cut short of the final fallback.
        double r2 = r * r;
        double d2;

        FloatPoint p0 = new FloatPoint();
        FloatPoint p1 = new FloatPoint();
        FloatPoint p2 = new FloatPoint();

        int fromIndex;
        int toIndex;

        // Keeps the last point fixed as the circle centre p2 and walks backwards until some point
        // leaves the circle.
        if (reverse)
        {
            toIndex = 0;
            fromIndex = length - 1;
            vectorPath[0].get_Item(fromIndex).copyTo(p2);

            while (fromIndex > toIndex)
            {
                fromIndex--;
                vectorPath[0].get_Item(fromIndex).copyTo(p1);

                d2 = pow(p1.getX() - p2.getX(), 2.0) + pow(p1.getY() - p2.getY(), 2.0);

                // The crossing lies on the line through p1 and the next point, which is still
                // inside the circle.
                if (d2 > r2)
                {
                    // p1 lies outside the radius:
                    // replace the points in between by the intersection of the segment and the circle
                    p0 = intersectCircle(p1.copy(), vectorPath[0].get_Item(fromIndex + 1).copy(), p2.copy(), r);
                    p0.copyTo(p1);

                    // removeRange drops the points strictly between fromIndex and the last one.
                    // Example: size 6 and fromIndex 2 remove indices 3 and 4, giving [0,1,2,5],
                    // and the crossing is then inserted before 5.
                    if (fromIndex + 2 < vectorPath[0].size())
                    {
                        vectorPath[0].removeRange(fromIndex + 1, vectorPath[0].size() - 2 - fromIndex);
                    }
                    vectorPath[0].insertItem(vectorPath[0].size() - 1, p1.copy());
                    return;
                }

                // if p1 is on the radius, remove the points in between
                if (abs(abs(d2) - abs(r2)) < 1E-10)
                {
                    if (fromIndex + 2 < vectorPath[0].size())
                    {
                        vectorPath[0].removeRange(fromIndex + 1, vectorPath[0].size() - 2 - fromIndex);
                    }
                    return;
                }
            }
        }
        else
        {
            // Mirror of the reverse walk: the first point is the centre p1, and points are taken
            // forwards.
            fromIndex = 0;
            toIndex = length - 1;
            vectorPath[0].get_Item(fromIndex).copyTo(p1);

            while (fromIndex < toIndex)
            {
                fromIndex++;
                vectorPath[0].get_Item(fromIndex).copyTo(p2);

                d2 = pow(p2.getX() - p1.getX(), 2.0) + pow(p2.getY() - p1.getY(), 2.0);

                if (d2 > r2)
                {
                    // p2 lies outside the radius:
                    // replace the points in between by the intersection of the segment and the circle
                    p0 = intersectCircle(p2.copy(), vectorPath[0].get_Item(fromIndex - 1).copy(), p1.copy(), r);
                    p0.copyTo(p2);

                    // Removes indices 1 through fromIndex-1. Example: fromIndex 3 drops indices 1
                    // and 2, and the crossing is then inserted at index 1 before the old point 3.
                    if (fromIndex > 1)
                    {
                        vectorPath[0].removeRange(1, fromIndex - 1);
                    }

                    vectorPath[0].insertItem(1, p2.copy());
                    return;
                }

                // if p2 is on the radius, remove the points in between
                if (abs(abs(d2) - abs(r2)) < 1E-10)
                {
                    if (fromIndex > 1)
                    {
                        vectorPath[0].removeRange(1, fromIndex - 1);
                    }
                    return;
                }
            }
        }

        // Reached only when every point lies inside the circle; only the first and last points are
        // kept (for two points the count is zero).
        vectorPath[0].removeRange(1, vectorPath[0].size() - 2);
    }

    // Intersects the line through point1 and point2 with the circle; of two intersections
    // returns the one with the smaller sum of squared distances to point1 and point2.
    private FloatPoint intersectCircle(FloatPoint point1, FloatPoint point2, FloatPoint circle, float radius)
    {
        FloatPoint[] two_points = ArrayHelper.createArrayWithInitialization(FloatPoint.class, 2);

        // A near-vertical line has no usable slope, so it is solved directly for x = point1.x.
        if (abs(point1.getX() - point2.getX()) < 1E-10)
        {
            // If the line misses the circle, the centre itself is returned as the result.
            if (abs(point1.getX() - circle.getX()) > radius)
                return circle;

            // v is half the vertical chord, giving the two crossings at centre.y - v and centre.y
            // + v.
            double v = sqrt(radius * radius - ((point1.getX() - circle.getX()) * (point1.getX() - circle.getX())));
            two_points[0] = new FloatPoint(point1.getX(), castToFloat(circle.getY() - v, 14));
            two_points[1] = new FloatPoint(point1.getX(), castToFloat(circle.getY() + v, 14));
        }
        else
        {
            // Slope z and intercept y describe the line y = z*x + y. Substituting it into the
            // circle equation gives a quadratic whose leading coefficient is 1 + z*z, and this is
            // its discriminant.
            double z = (point1.getY() - point2.getY()) / (point1.getX() - point2.getX());
            double y = point1.getY() - z * point1.getX();
            double sqrtPart = pow(2 * z * y - 2 * circle.getX() - 2 * circle.getY() * z, 2.0) -
                    (4 + 4 * z * z) * (y * y - radius * radius + circle.getX() * circle.getX() + circle.getY() * circle.getY() - 2 * circle.getY() * y);

            // A negative discriminant means no crossing, and the centre is returned as in the
            // vertical case.
            if (sqrtPart < 0)
                return circle;

            double sqrtValue = sqrt(sqrtPart);
            double x_plus = (-(2 * z * y - 2 * circle.getX() - 2 * circle.getY() * z) + sqrtValue) / (2 + 2 * z * z);
            double y_plus = z * x_plus + y;

            // A zero discriminant is a tangent, so there is one crossing and no choice to make.
            if (abs(sqrtValue) < 1E-10)
                return new FloatPoint(castToFloat(x_plus, 14), castToFloat(y_plus, 14));

            two_points[0] = new FloatPoint(castToFloat(x_plus, 14), castToFloat(y_plus, 14));

            double x_minus = (-(2 * z * y - 2 * circle.getX() - 2 * circle.getY() * z) - sqrtValue) / (2 + 2 * z * z);
            double y_minus = z * x_minus + y;
            two_points[1] = new FloatPoint(castToFloat(x_minus, 14), castToFloat(y_minus, 14));
        }

        // The sum of squared distances to both points grows with distance from their midpoint, so
        // this picks the crossing nearer that midpoint.
        double L1 = pow(two_points[0].getX() - point1.getX(), 2.0) + pow(two_points[0].getY() - point1.getY(), 2.0) +
            pow(two_points[0].getX() - point2.getX(), 2.0) + pow(two_points[0].getY() - point2.getY(), 2.0);

        double L2 = pow(two_points[1].getX() - point1.getX(), 2.0) + pow(two_points[1].getY() - point1.getY(), 2.0) +
         pow(two_points[1].getX() - point2.getX(), 2.0) + pow(two_points[1].getY() - point2.getY(), 2.0);

        return L1 < L2 ? two_points[0] : two_points[1];
    }

    // Recursively subdivides the cubic curve and adds the resulting points to points[0].
    private void flattenRecursive(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4, long level, ResizableList<FloatPoint>[] points)
    {
        // Past the cap this piece contributes nothing, leaving a gap the neighbouring points
        // bridge.
        if (level > recursionLimit)
        {
            return;
        }
        // De Casteljau split at t = 0.5: (x1234, y1234) is the curve point there, x12/x123 are the
        // left half's control points and x234/x34 are the right half's.
        double x12 = (x1 + x2) / 2.0;
        double y12 = (y1 + y2) / 2.0;
        double x23 = (x2 + x3) / 2.0;
        double y23 = (y2 + y3) / 2.0;
        double x34 = (x3 + x4) / 2.0;
        double y34 = (y3 + y4) / 2.0;
        double x123 = (x12 + x23) / 2.0;
        double y123 = (y12 + y23) / 2.0;
        double x234 = (x23 + x34) / 2.0;
        double y234 = (y23 + y34) / 2.0;
        double x1234 = (x123 + x234) / 2.0;
        double y1234 = (y123 + y234) / 2.0;
        // Level 0 skips every test, so the curve is always split at least once.
        if (level > 0L)
        {
            double dx = x4 - x1;
            double dy = y4 - y1;
            // Each cross product equals the control point's distance from the chord times the
            // chord length.
            double d2 = abs((x2 - x4) * dy - (y2 - y4) * dx);
            double d3 = abs((x3 - x4) * dy - (y3 - y4) * dx);
            if ((d2 > epsilon) && (d3 > epsilon))
            {
                // Dividing by the chord length shows that this holds when the two control-point
                // distances sum to at most 4762.
                if ((d2 + d3) * (d2 + d3) <= areaScale * (dx * dx + dy * dy))
                {
                    if (angleTolerance < distanceTolerance)
                    {
                        points[0].addItem(
                                new FloatPoint(
                                        castToFloat(x1234, 14),
                                        castToFloat(y1234, 14)
                                ));
                        return;
                    }
                    // a1 is the turn at the second control point and a2 the turn at the third,
                    // each folded into 0..pi below.
                    double da1 = atan2(y3 - y2, x3 - x2);
                    double da2 = atan2(y4 - y3, x4 - x3);
                    double a1 = abs(da1 - atan2(y2 - y1, x2 - x1));
                    double a2 = abs(da2 - da1);
                    if (a1 >= Math.PI)
                    {
                        a1 = (Math.PI * 2) - a1;
                    }
                    if (a2 >= Math.PI)
                    {
                        a2 = Math.PI * 2 - a2;
                    }
                    // A nearly straight piece is replaced by its midpoint.
                    if (a1 + a2 < angleTolerance)
                    {
                        points[0].addItem(
                                new FloatPoint(castToFloat(x1234, 14),
                                        castToFloat(y1234, 14)
                                ));
                        return;
                    }
                    if (abs(angleLimit) > 1E-10D)
                    {
                        // A sharp corner emits the control point itself rather than a point on the
                        // curve.
                        if (a1 > angleLimit)
                        {
                            points[0].addItem(
                                    new FloatPoint(castToFloat(x2, 14),
                                            castToFloat(y2, 14)
                                    ));
                            return;
                        }
                        if (a2 > angleLimit)
                        {
                            points[0].addItem(
                                    new FloatPoint(
                                            castToFloat(x3, 14),
                                            castToFloat(y3, 14)
                                    ));
                            return;
                        }
                    }
                }
            }
            else if (d2 > epsilon)
            {
                if (d2 * d2 <= areaScale * (dx * dx + dy * dy))
                {
                    if (angleTolerance < distanceTolerance)
                    {
                        points[0].addItem(
                                new FloatPoint(castToFloat(x1234, 14),
                                        castToFloat(y1234, 14)
                                ));
                        return;
                    }
                    double a1 = abs(atan2(y3 - y2, x3 - x2) - atan2(y2 - y1, x2 - x1));
                    if (a1 >= Math.PI)
                    {
                        a1 = Math.PI * 2 - a1;
                    }
                    // When this piece is straight enough, both control points are emitted rather
                    // than the midpoint.
                    if (a1 < angleTolerance)
                    {
                        points[0].addItem(
                                new FloatPoint(
                                        castToFloat(x2, 14), castToFloat(y2, 14)
                                ));
                        points[0].addItem(
                                new FloatPoint(
                                        castToFloat(x3, 14), castToFloat(y3, 14)
                                ));
                        return;
                    }
                    if (abs(angleLimit) > 1E-10D && a1 > angleLimit)
                    {
                        points[0].addItem(
                                new FloatPoint(
                                        castToFloat(x2, 14),
                                        castToFloat(y2, 14)
                                )
                        );
                        return;
                    }
                }
            }
            else if (d3 > epsilon)
            {
                if (d3 * d3 <= areaScale * (dx * dx + dy * dy))
                {
                    if (angleTolerance < distanceTolerance)
                    {
                        points[0].addItem(
                                new FloatPoint(castToFloat(x1234, 14),
                                        castToFloat(y1234, 14)
                                ));
                        return;
                    }
                    double a1 = abs(atan2(y4 - y3, x4 - x3) - atan2(y3 - y2, x3 - x2));
                    if (a1 >= Math.PI)
                    {
                        a1 = (Math.PI * 2) - a1;
                    }
                    if (a1 < angleTolerance)
                    {
                        points[0].addItem(
                                new FloatPoint(castToFloat(x2, 14),
                                        castToFloat(y2, 14)
                                ));
                        points[0].addItem(
                                new FloatPoint(castToFloat(x3, 14),
                                        castToFloat(y3, 14)
                                ));
                        return;
                    }

                    if (abs(angleLimit) > 1E-10D && a1 > angleLimit)
                    {
                        points[0].addItem(
                                new FloatPoint(castToFloat(x3, 14),
                                        castToFloat(y3, 14)
                                ));
                        return;
                    }
                }
            }
            else
            {
                // Compares the curve midpoint with the chord midpoint; a gap of at most 4762
                // counts as flat.
                double x234m = (x1 + x4) / 2.0;
                double y234m = (y1 + y4) / 2.0;

                double dd2 = x1234 - x234m;

                double dd3 = y1234 - y234m;


                if (dd2 * dd2 + dd3 * dd3 <= areaScale)
                {
                    points[0].addItem(
                            new FloatPoint(castToFloat(x1234, 14),
                                    castToFloat(y1234, 14)
                            ));
                    return;
                }
            }
        }
        // Reached whenever no test above returned. The left half goes first, so points are
        // appended in increasing t.
        flattenRecursive(x1, y1, x12, y12, x123, y123, x1234, y1234, level + 1L, points);
        flattenRecursive(x1234, y1234, x234, y234, x34, y34, x4, y4, level + 1L, points);
    }
}
