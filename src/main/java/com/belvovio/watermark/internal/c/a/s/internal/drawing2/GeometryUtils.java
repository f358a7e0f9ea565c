/*
 * Static 2D helpers on FloatPoint. They offset a point along a direction, measure distances in
 * double or float, give direction and slope angles, test for slivers and for a point lying between
 * two others, order two points, and intersect two lines. isSliver builds on distanceBetween and
 * angleNormalized, and angleNormalized in turn orders its points with sortPoints.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing2;

import com.belvovio.watermark.internal.drawing.FloatPoint;

public class GeometryUtils {
    /**
     * Moves p by distance along the direction angleRadians, where +π/2 increases y. The four exact
     * axis angles skip the trigonometry because cos(π/2) in double is about 6e-17, not 0, and
     * would nudge x.
     */
    public static FloatPoint offsetPoint(FloatPoint p, double angleRadians, double distance) {
        if (angleRadians == 0.0) {
            FloatPoint point2 = new FloatPoint((float)((double)p.getX() + distance), p.getY());
            return point2;
        }
        if (angleRadians == Math.PI) {
            FloatPoint point3 = new FloatPoint((float)((double)p.getX() - distance), p.getY());
            return point3;
        }
        if (angleRadians == 1.5707963267948966) {
            FloatPoint point4 = new FloatPoint(p.getX(), (float)((double)p.getY() + distance));
            return point4;
        }
        if (angleRadians == -1.5707963267948966) {
            FloatPoint point5 = new FloatPoint(p.getX(), (float)((double)p.getY() - distance));
            return point5;
        }
        float offsetX = (float)(distance * Math.cos(angleRadians));
        float offsetY = (float)(distance * Math.sin(angleRadians));
        FloatPoint point6 = new FloatPoint(p.getX() + offsetX, p.getY() + offsetY);
        return point6;
    }

    /**
     * True when any side is shorter than threshold, or when two of the three line slopes are
     * within 1e-4 radians. Example: (0,0), (1,0), (2,0.00005) with threshold 0.5: the slopes are 0
     * and about 2.5e-5, so the result is true.
     */
    public static boolean isSliver(FloatPoint p0, FloatPoint p1, FloatPoint p2, float threshold) {
        double a0 = GeometryUtils.angleNormalized(p0, p1);
        double a1 = GeometryUtils.angleNormalized(p0, p2);
        double a2 = GeometryUtils.angleNormalized(p1, p2);
        if (GeometryUtils.distanceBetween(p0, p1) < threshold) {
            return true;
        }
        if (GeometryUtils.distanceBetween(p0, p2) < threshold) {
            return true;
        }
        if (GeometryUtils.distanceBetween(p1, p2) < threshold) {
            return true;
        }
        float tolerance = 1.0E-4f;
        if (Math.abs(a0 - a1) < (double)tolerance) {
            return true;
        }
        if (Math.abs(a0 - a2) < (double)tolerance) {
            return true;
        }
        return Math.abs(a1 - a2) < (double)tolerance;
    }

    /**
     * Triangle-inequality test: true when p2 lies within threshold of the segment from p0 to p1.
     * Example: p0 (0,0) and p1 (4,0) with p2 (2,0) give 0, so the result is true. With p2 (6,0)
     * they give 4.
     */
    public static boolean isCollinear(FloatPoint p0, FloatPoint p1, FloatPoint p2, float threshold) {
        double pd = GeometryUtils.distanceBetween(p0, p1);
        double pd1 = GeometryUtils.distanceBetween(p0, p2);
        double pd2 = GeometryUtils.distanceBetween(p1, p2);
        double sumOfTwo = pd1 + pd2;
        return Math.abs(sumOfTwo - pd) < (double)threshold;
    }

    /**
     * Orders by x ascending, then by y ascending. Equal points keep their given order.
     */
    public static FloatPoint[] sortPoints(FloatPoint p0, FloatPoint p1) {
        if (p0.getX() < p1.getX()) {
            FloatPoint[] floatPointArray = new FloatPoint[]{p0, p1};
            return floatPointArray;
        }
        if (p0.getX() > p1.getX()) {
            FloatPoint[] floatPointArray = new FloatPoint[]{p1, p0};
            return floatPointArray;
        }
        if (p0.getY() > p1.getY()) {
            FloatPoint[] floatPointArray = new FloatPoint[]{p1, p0};
            return floatPointArray;
        }
        FloatPoint[] floatPointArray = new FloatPoint[]{p0, p1};
        return floatPointArray;
    }

    public static double distance(double x1, double y1, double x2, double y2) {
        double xd = x2 - x1;
        double yd = y2 - y1;
        return Math.sqrt(xd * xd + yd * yd);
    }

    /**
     * Arithmetic is done in float, and only the square root is taken in double.
     */
    public static float distanceF(float x1, float y1, float x2, float y2) {
        float xd = x2 - x1;
        float yd = y2 - y1;
        return (float)Math.sqrt(xd * xd + yd * yd);
    }

    public static float distanceBetween(FloatPoint p0, FloatPoint p1) {
        return GeometryUtils.distanceF(p0.getX(), p0.getY(), p1.getX(), p1.getY());
    }

    /**
     * Direction from p0 to p1 in (-π, π]. Coincident points give 0. atan covers only (-π/2, π/2),
     * so the left half-plane is shifted by π. Example: a delta of (-1,-1) gives π/4 - π = -3π/4.
     */
    public static double angle(FloatPoint p0, FloatPoint p1) {
        float x1 = p0.getX();
        float y1 = p0.getY();
        float x2 = p1.getX();
        float y2 = p1.getY();
        double d = x2 - x1;
        double d1 = y2 - y1;
        if (d == 0.0 && d1 == 0.0) {
            return 0.0;
        }
        if (d == 0.0 && d1 != 0.0) {
            return y1 > y2 ? -1.5707963267948966 : 1.5707963267948966;
        }
        if (d != 0.0 && d1 == 0.0) {
            return x1 > x2 ? Math.PI : 0.0;
        }
        double angle = Math.atan(d1 / d);
        if (d < 0.0 && d1 < 0.0) {
            angle -= Math.PI;
        }
        if (d < 0.0 && d1 >= 0.0) {
            angle += Math.PI;
        }
        return angle;
    }

    // Slope angle of the line through both points, independent of their order.
    private static double angleNormalized(FloatPoint p0, FloatPoint p1) {
        // Sorting puts the lower y first for a vertical pair, so vertical lines always give π/2.
        // Every other non-horizontal line gets an atan value in (-π/2, π/2).
        FloatPoint[] sorted = GeometryUtils.sortPoints(p0, p1);
        float x1 = sorted[0].getX();
        float y1 = sorted[0].getY();
        float x2 = sorted[1].getX();
        float y2 = sorted[1].getY();
        float d = x2 - x1;
        float d1 = y2 - y1;
        if ((double)d == 0.0 && (double)d1 == 0.0) {
            return 0.0;
        }
        if ((double)d == 0.0 && (double)d1 != 0.0) {
            return y1 > y2 ? -1.5707963267948966 : 1.5707963267948966;
        }
        if ((double)d != 0.0 && (double)d1 == 0.0) {
            return 0.0;
        }
        return Math.atan(d1 / d);
    }

    // Intersection of the line through point1 and point2 with the line through point3 and point4; null when parallel.
    public static FloatPoint lineIntersection(FloatPoint point1, FloatPoint point2, FloatPoint point3, FloatPoint point4) {
        // Works relative to point1, so line A passes through the origin with slope mA. Line B has
        // direction point3→point4 and intercept bB at the local origin. A vertical line gets an
        // infinite slope from the float division.
        float x1 = point1.getX();
        float y1 = point1.getY();
        float xA2 = point2.getX() - x1;
        float yA2 = point2.getY() - y1;
        float xA3 = point3.getX() - x1;
        float yA3 = point3.getY() - y1;
        float xB = point4.getX();
        float yB = point4.getY();
        float xB2 = xB - x1;
        float yB2 = yB - y1;
        float xAp = xA2;
        float yAp = yA2;
        float xBp = xB2 - xA3;
        float yBp = yB2 - yA3;
        float mA = yAp / xAp;
        float mB = yBp / xBp;
        // Equal slopes, such as two horizontal lines, mean the lines are parallel.
        if (mA == mB) {
            return null;
        }
        float xIntersect = xB2;
        float yIntersect = yB2;
        if (xBp == 0.0f && xAp != 0.0f) {
            xIntersect = xB2;
            yIntersect = mA * xB2;
        } else if (xBp == 0.0f && xAp == 0.0f) {
            xIntersect = xA3;
            yIntersect = yA3;
        }
        // Solves y = mA·x together with y = mB·x + bB. Example: point1 (0,0), point2 (1,1), point3
        // (0,2), point4 (2,0) give mA 1, mB -1 and bB 2, so y = 2/(1+1) = 1 and x = 1.
        float bB = yB2 - mB * xB2;
        if (xBp != 0.0f) {
            if (mA != 0.0f) {
                yIntersect = bB / (1.0f - mB / mA);
                xIntersect = yIntersect / mA;
            } else if (mB != 0.0f) {
                yIntersect = -1.0f * bB * mA / mB / (1.0f - mA / mB);
                xIntersect = (yIntersect - bB) / mB;
            }
        }
        // Shifts the result back by point1.
        FloatPoint point5 = new FloatPoint(xIntersect + x1, yIntersect + y1);
        return point5;
    }
}
