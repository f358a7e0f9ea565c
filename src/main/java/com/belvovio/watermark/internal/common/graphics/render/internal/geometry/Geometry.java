/*
 * Stateless static helpers for float 2-D geometry: point tests and distances, circle-line
 * intersections, Bézier evaluation and a quadratic solver. Each method reads only its arguments
 * and returns a new point or array, or null where an intersection or root has no real solution.
 * pointOnLineAtDistance and intersectCircleSegment both reduce to a line meeting a circle solved
 * in closed form, while transformPoint hands the work to a matrix's transform.
 */
package com.belvovio.watermark.internal.common.graphics.render.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.drawing.FloatPoint;

public class Geometry {

    /**
     * False when either coordinate is NaN or infinite.
     */
    public static boolean isFinite(FloatPoint point) {
        return !Float.isNaN(point.getX()) && !Float.isInfinite(point.getX()) &&
            !Float.isNaN(point.getY()) && !Float.isInfinite(point.getY());
    }

    public static boolean isNear(FloatPoint point1, FloatPoint point2, float epsilon) {
        return isNearCoords(point1.getX(), point1.getY(), point2.getX(), point2.getY(), epsilon);
    }

    public static boolean isNearCoords(float x1, float y1, float x2, float y2, float epsilon) {
        // A per-axis box test, inclusive, not a Euclidean distance: (0, 0) and (1, 1) count as
        // near with epsilon 1 although they are about 1.414 apart.
        return Math.abs(x1 - x2) <= epsilon && Math.abs(y1 - y2) <= epsilon;
    }

    public static boolean isProductNotGreater(float a, float b, float c, float d) {
        // Cross-multiplied comparison with no division; it matches a/b <= c/d only when b·d is
        // positive.
        return a * d <= b * c;
    }

    public static float hypot(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }

    public static float angleBetween(float x1, float y1, float x2, float y2) {
        // Plain difference of the two atan2 angles with no wrapping, so the result lies in (-2π,
        // 2π); (1, 0) to (0, 1) gives π/2.
        return (float) (Math.atan2(y2, x2) - Math.atan2(y1, x1));
    }

    public static double distance(float x1, float y1, float x2, float y2) {
        // The differences are taken in float and only then widened to double.
        double dx = x1 - x2;
        double dy = y1 - y2;
        return Math.sqrt(dx * dx + dy * dy);
    }

    public static double pointDistance(FloatPoint point1, FloatPoint point2) {
        return distance(point1.getX(), point1.getY(), point2.getX(), point2.getY());
    }

    public static FloatPoint midpoint(FloatPoint point1, FloatPoint point2) {
        return new FloatPoint((point1.getX() + point2.getX()) / 2, (point1.getY() + point2.getY()) / 2);
    }

    // Intersects the line through start and end with the circle; null when they do not meet.
    public static FloatPoint[] intersectCircleSegment(float radius, float centerX, float centerY, float startX, float startY, float endX, float endY) {
        // Coordinates are shifted so the circle sits at the origin; det is the cross product of
        // the shifted endpoints and the discriminant is radius²·|end − start|² − det². The whole
        // infinite line is used, so points are not limited to lie between start and end.
        float dx1 = startX - centerX;
        float dx2 = endX - centerX;
        float dy1 = startY - centerY;
        float dy2 = endY - centerY;
        float dxDiff = dx2 - dx1;
        float dyDiff = dy2 - dy1;
        float dist2 = dxDiff * dxDiff + dyDiff * dyDiff;
        float det = dx1 * dy2 - dx2 * dy1;
        float discriminant = radius * radius * dist2 - det * det;
        if (discriminant < 0)
            return null;

        float dsc = (float) Math.sqrt(discriminant);
        // The sign of dyDiff, with zero counted as positive, pairs x1 with y1 so both points lie
        // on the line. Example: radius 1 at the origin, (-2, 0) to (2, 0): dist2=16, det=0, dsc=4,
        // giving (1, 0) and (-1, 0).
        float x1 = det * dyDiff + (dyDiff < 0 ? -1 : 1) * dxDiff * dsc;
        float x2 = det * dyDiff - (dyDiff < 0 ? -1 : 1) * dxDiff * dsc;
        float y1 = -det * dxDiff + Math.abs(dyDiff) * dsc;
        float y2 = -det * dxDiff - Math.abs(dyDiff) * dsc;

        x1 = x1 / dist2 + centerX;
        x2 = x2 / dist2 + centerX;
        y1 = y1 / dist2 + centerY;
        y2 = y2 / dist2 + centerY;

        // A zero discriminant means the line is tangent, so only one point is returned.
        if (discriminant == 0)
            return new FloatPoint[]{new FloatPoint(x1, y1)};
        else
            return new FloatPoint[]{new FloatPoint(x1, y1), new FloatPoint(x2, y2)};
    }

    public static FloatPoint quadraticBezierPoint(float t,
        float startX, float startY,
        float controlX, float controlY,
        float endX, float endY) {
        // Bernstein form: t=0 yields the start, t=1 the end; t is not clamped to that range.
        float oneMinusT = 1 - t;

        float oneMinusT2 = oneMinusT * oneMinusT;
        float t2 = t * t;

        FloatPoint result = new FloatPoint();
        result.setX(oneMinusT2 * startX + 2 * t * oneMinusT * controlX + t2 * endX);
        result.setY(oneMinusT2 * startY + 2 * t * oneMinusT * controlY + t2 * endY);

        return result;
    }

    public static FloatPoint cubicBezierPoint(float t,
        float startX, float startY,
        float controlX1, float controlY1,
        float controlX2, float controlY2,
        float endX, float endY) {
        // Bernstein form of the cubic: t=0 yields the start, t=1 the end; t is not clamped.
        float oneMinusT = 1 - t;

        float oneMinusT3 = oneMinusT * oneMinusT * oneMinusT;
        float t3 = t * t * t;

        FloatPoint result = new FloatPoint();
        result.setX(oneMinusT3 * startX + 3 * t * oneMinusT * oneMinusT * controlX1 + 3 * t * t * oneMinusT * controlX2 + t3 * endX);
        result.setY(oneMinusT3 * startY + 3 * t * oneMinusT * oneMinusT * controlY1 + 3 * t * t * oneMinusT * controlY2 + t3 * endY);

        return result;
    }

    public static double[] solveQuadratic(double a, double b, double c) {
        // Null when there is no real root, a single root when D is exactly 0, otherwise the root
        // with +√D comes first.
        double D = b * b - 4 * a * c;
        if (D < 0) {
            return null;
        }
        if (D == 0) {
            return new double[]{-b / (2 * a)};
        } else {
            D = Math.sqrt(D);
            return new double[]{(-b + D) / (2 * a), (-b - D) / (2 * a)};
        }
    }

    // Point on the line at distance offset from point, towards secondPoint for a positive offset.
    public static FloatPoint pointOnLineAtDistance(Line line, FloatPoint point, FloatPoint secondPoint, float offset) {
        // A zero offset returns a copy of point.
        if (offset == 0)
            return new FloatPoint(point.getX(), point.getY());

        // A vertical line cannot be written as y = a·x + b, so the step is taken along y, towards
        // secondPoint for a positive offset and away from it for a negative one.
        if (line.isVertical())
            if (secondPoint.getY() > point.getY())
                return new FloatPoint(point.getX(), point.getY() + offset);
            else
                return new FloatPoint(point.getX(), point.getY() - offset);

        // The line becomes y = a·x + b and is met with the circle of radius |offset| around point,
        // giving the quadratic k·x² + k1·x + (…) = 0; as k > 0, tx1 is the larger root and tx2 the
        // smaller.
        double a = -line.coefA / line.coefB;
        double b = -line.constant / line.coefB;

        double k = a * a + 1;
        double k1 = 2 * a * (b - point.getY()) - 2 * point.getX();
        double k2 = Math.sqrt(k1 * k1 - 4 * k * (((b - point.getY()) * (b - point.getY())) + (point.getX() * point.getX()) - (offset * offset)));

        double tx1 = (-k1 + k2) / (2 * k);
        double tx2 = (-k1 - k2) / (2 * k);

        double targetX = 0;
        // The root on secondPoint's side is taken for a positive offset, the other for a negative
        // one. Example: coefA=1, coefB=-1, constant=0 (y = x), point (0, 0), secondPoint (1, 1),
        // offset √2: k=2, k1=0, k2=4, tx1=1, tx2=-1, so the result is (1, 1).
        if (point.getX() < secondPoint.getX())
            targetX = offset > 0 ?
                (point.getX() < tx1 ? tx1 : tx2) :
                (point.getX() < tx1 ? tx2 : tx1);
        else
            targetX = offset > 0 ?
                (point.getX() > tx1 ? tx1 : tx2) :
                (point.getX() > tx1 ? tx2 : tx1);

        return new FloatPoint((float) targetX, (float) (a * targetX + b));
    }

    public static FloatPoint transformPoint(FloatPoint point, Matrix matrix) {
        // A single coordinate pair is passed through the matrix's transform into buffer, from
        // which the new point is built.
        float[] buffer = new float[2];
        matrix.getTransform().transform(new float[]{point.getX(), point.getY()}, 0, buffer, 0, 1);
        return new FloatPoint(buffer[0], buffer[1]);
    }
}
