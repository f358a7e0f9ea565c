package com.belvovio.watermark.internal.c.a.s.internal.appearance;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

import java.util.Iterator;

/**
 * Calculates two-dimensional bounds of the Bezier curve described by the 4 given control points.
 * Determines extrema for x and y by solving for the first derivative (only quadratic) and
 * sampling points through calculating bezier value at the root steps.
 */
public class BezierBoundsCalculator {
    /**
     * Each axis gives at most two roots, so four slots cover both axes.
     */
    private double[] roots = new double[4];
    private int rootCount;
    
    public final FloatRectangle getBezierBounds(Container2 container) {
        if (container == null) {
            // A null container gives an empty rectangle instead of throwing.
            return FloatRectangle.EMPTY;
        }
        
        QuadTransform transform = container.getQuad().copy(); // deep copy
        return computeBezierBounds(
                transform.getCorner1().copy(),
                transform.getCorner2().copy(),
                transform.getCorner3().copy(),
                transform.getCorner4().copy());
    }
    
    /**
     * Calculates two-dimensional bounds of the Bezier curve described by the 4 given control points.
     */
    public final FloatRectangle computeBezierBounds(FloatPoint v0_corner1, FloatPoint v1_corner2,
                                                    FloatPoint v2_corner3, FloatPoint v3_corner4) {
        // When all four points are equal, the curve is that single point, so the result is a
        // zero-size rectangle at it.
        if (FloatPoint.isEqual(v0_corner1, v1_corner2)
                && FloatPoint.isEqual(v0_corner1, v2_corner3)
                && FloatPoint.isEqual(v0_corner1, v3_corner4)) {
            // treat as point
            return new FloatRectangle(v0_corner1.copy(), FloatSize.EMPTY.copy()); // deep copy
        }
        
        // This must be reset before solving. Otherwise roots from the previous call pile up and
        // overrun the four slots.
        rootCount = 0;
        computeCoefficients(
                v0_corner1.copy(),
                v1_corner2.copy(),
                v2_corner3.copy(),
                v3_corner4.copy());
        
        ResizableList<FloatPoint> values = sampleCurve(
                v0_corner1.copy(),
                v1_corner2.copy(),
                v2_corner3.copy(),
                v3_corner4.copy());
        
        return boundsOfPoints(values);
    }
    
    /**
     * This evaluates the cubic in power form. At t = 0 it gives v0, and at t = 1 it gives v3.
     */
    private static double bezierPoint(double v0, double v1, double v2, double v3, double t) {
        return ((v3 - 3 * v2 + 3 * v1 - v0) * MathUtils.pow(t, 3))
                + ((3 * v2 - 6 * v1 + 3 * v0) * MathUtils.pow(t, 2))
                + (3 * v1 - 3 * v0) * t
                + v0;
    }
    
    /**
     * A, B and C are the coefficients of the derivative A t^2 + B t + C, whose zeros mark the axis
     * extrema.
     */
    private static double bezierCoefficientA(double v0, double v1, double v2, double v3) {
        return 3 * v3 - 9 * v2 + 9 * v1 - 3 * v0;
    }
    
    private static double bezierCoefficientB(double v0, double v1, double v2) {
        return 6 * v2 - 12 * v1 + 6 * v0;
    }
    
    private static double bezierCoefficientC(double v0, double v1) {
        return 3 * v1 - 3 * v0;
    }
    
    /**
     * Calculates the discriminant of a quadratic equation, {@code ax^2 + bx + c}.
     *
     * @param a First coefficient.
     * @param b Second coefficient.
     * @param c Third coefficient.
     * @return Real number of the discriminant.
     */
    private static double discriminant(double a, double b, double c) {
        return MathUtils.pow(b, 2) - 4 * a * c;
    }
    
    /**
     * Uses the quadratic formula to solve for one of the roots of the quadratic of the form {@code ax^2 + bx + c},
     * given all three real number coefficients.
     *
     * @param a First coefficient.
     * @param b Second coefficient.
     * @param c Third coefficient.
     * @param plus Whether to use {@code +} in the formula.
     * @return Resulting root of the equation.
     */
    private static double quadraticRoot(double a, double b, double c, boolean plus) {
        // The caller must ensure a is not 0 and the discriminant is not negative.
        return (-b + MathUtils.sqrt(discriminant(a, b, c)) * (plus ? 1 : -1)) / (2 * a);
    }
    
    private void computeCoefficients(FloatPoint point1, FloatPoint point2, FloatPoint point3, FloatPoint point4) {
        double ax = bezierCoefficientA(point1.getX(), point2.getX(), point3.getX(), point4.getX());
        double bx = bezierCoefficientB(point1.getX(), point2.getX(), point3.getX());
        double cx = bezierCoefficientC(point1.getX(), point2.getX());
        double ay = bezierCoefficientA(point1.getY(), point2.getY(), point3.getY(), point4.getY());
        double by = bezierCoefficientB(point1.getY(), point2.getY(), point3.getY());
        double cy = bezierCoefficientC(point1.getY(), point2.getY());
        
        // Roots from both axes share one list. Each root is sampled on both axes; the extra points
        // still lie on the curve.
        solveQuadratic(ax, bx, cx);
        solveQuadratic(ay, by, cy);
    }
    
    private ResizableList<FloatPoint> sampleCurve(FloatPoint v0_corner1, FloatPoint v1_corner2,
                                                  FloatPoint v2_corner3, FloatPoint v3_corner4) {
        // The endpoints are always kept because an extreme can sit at t = 0 or t = 1. This also
        // means the list is never empty.
        ResizableList<FloatPoint> points = new ResizableList<>();
        points.addItem(v0_corner1.copy());
        points.addItem(v3_corner4.copy());
        
        for (int i = 0; i < rootCount; ++i) {
            double t = roots[i];
            double pointX = bezierPoint(v0_corner1.getX(), v1_corner2.getX(), v2_corner3.getX(), v3_corner4.getX(), t);
            double pointY = bezierPoint(v0_corner1.getY(), v1_corner2.getY(), v2_corner3.getY(), v3_corner4.getY(), t);
            points.addItem(new FloatPoint((float)pointX, (float)pointY).copy());
        }
        
        return points;
    }
    
    private static FloatRectangle boundsOfPoints(ResizableList<FloatPoint> values) {
        // These seeds are always replaced, because at least the two endpoints are present.
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        
        Iterator iterator = values.getIterator();
        try {
            while (iterator.hasNext()) {
                FloatPoint point = (FloatPoint) iterator.next();
                minX = MathUtils.minFloat(point.getX(), minX);
                minY = MathUtils.minFloat(point.getY(), minY);
                maxX = MathUtils.maxFloat(point.getX(), maxX);
                maxY = MathUtils.maxFloat(point.getY(), maxY);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        
        // Width and height are spans, max minus min.
        return new FloatRectangle(minX, minY, maxX - minX, maxY - minY);
    }
    
    private void solveQuadratic(double a, double b, double c) {
        double discriminant = discriminant(a, b, c);
        // With no real zero, the derivative keeps one sign, and the endpoints bound this axis.
        if (discriminant < 0) {
            // No real roots to be factored in.
            return;
        }
        
        // x values 0, 1, 1, 0 give A = 0, B = -6 and C = 3. The root is 0.5, which puts x at 0.75,
        // so the bounds span 0 to 0.75. When B is 0 as well, there is no interior extreme.
        if (a == 0) {
            if (b != 0) {
                // Ensure single root for linear equation.
                addRoot(-c / b);
            }
            // Otherwise uncalculatable.
            return;
        }
        
        // A double root is added once.
        if (discriminant == 0) {
            addRoot(quadraticRoot(a, b, c, true));
        } else {
            addRoot(quadraticRoot(a, b, c, true));
            addRoot(quadraticRoot(a, b, c, false));
        }
    }
    
    private void addRoot(double value) {
        // Roots outside 0 to 1 lie off the drawn segment and are dropped. From 0.5 and 1.2, only
        // 0.5 is kept; the ends 0 and 1 are accepted.
        if (value < 0 || 1 < value)
            return;
        
        this.roots[this.rootCount] = value;
        ++this.rootCount;
    }
}
