/*
 * Models an origin-centred ellipse as the equation coefX2·x² + coefXY·x·y + coefY2·y² =
 * constantTerm, built by pushing a circle through the linear part of a transform and then queried.
 * create turns a 2×2 matrix into these coefficients, solveCoordinates finds the two opposite
 * points whose tangent runs along a given direction, and intersectLine substitutes a line into the
 * equation, handing horizontal and vertical lines to dedicated solvers. Results come back as new
 * arrays, or null when a line misses the curve.
 */
package com.belvovio.watermark.internal.common.graphics.render.internal.geometry;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import java.awt.geom.AffineTransform;

// Conic centred at the origin: coefX2 * x^2 + coefXY * x * y + coefY2 * y^2 = constantTerm.
public class Conic {
    public float coefX2;
    public float coefXY;
    public float coefY2;
    public float constantTerm;

    /**
     * ScaleX and shearX form the top matrix row and shearY and scaleY the bottom one; translation
     * is not read, so the conic stays centred at the origin, and a null transform becomes the
     * identity, giving the circle x² + y² = radius².
     */
    public static Conic fromTransform(float radius, AffineTransform transform) {
        if (transform == null)
            transform = new AffineTransform();
        return Conic.create(radius, (float) transform.getScaleX(), (float) transform.getShearX(),
            (float) transform.getShearY(), (float) transform.getScaleY());

    }

    // Ellipse that a circle of the given radius around the origin becomes under the linear map [a b; c d].
    public static Conic create(float radius, float a, float b, float c, float d) {
        // a1, b1, c1 and d1 are the entries of M·Mᵀ (b1 equals c1); the image p of the circle
        // satisfies pᵀ·adj(M·Mᵀ)·p = radius²·det(M·Mᵀ), which yields the coefficients below.
        // Example: radius 2, a=2, b=0, c=0, d=1 gives a1=4, b1=0, d1=1, det=4, so x² + 4y² = 16,
        // an ellipse with semi-axes 4 and 2.
        float a1 = a * a + b * b;
        float b1 = a * c + b * d;
        float c1 = c * a + d * b;
        float d1 = c * c + d * d;

        float det = a1 * d1 - b1 * c1;

        Conic result = new Conic();
        result.coefX2 = d1;
        result.coefXY = -c1 - b1;
        result.coefY2 = a1;
        result.constantTerm = radius * radius * det;

        return result;
    }

    // Points of the conic whose tangent is parallel to the direction (x, y), as {x1, y1, x2, y2}.
    public float[] solveCoordinates(float x, float y) {
        float a;
        float b;

        // The tangent is parallel to (x, y) where the gradient is perpendicular to it; for a
        // vertical direction that means px = -2·coefY2·py / coefXY, and substituting into the
        // equation gives py, whose sign here follows coefXY.
        if (x == 0) {
            b = coefXY * (float) Math.sqrt(constantTerm / (4 * coefX2 * coefY2 * coefY2 - coefXY * coefXY * coefY2));
            a = -2 * coefY2 * b / coefXY;
        } else {
            // Here a first holds the ratio px/py that the gradient condition gives for slope k; b
            // is then sized so the point satisfies the equation, and a becomes px. Example: x² +
            // 4y² = 16 with direction (1, 0) gives k=0, ratio 0, b=2, so the points (0, 2) and (0,
            // -2).
            float k = y / x;
            a = -(2 * coefY2 * k + coefXY) / (2 * coefX2 + coefXY * k);
            b = (float) Math.sqrt(constantTerm / (coefX2 * a * a + coefXY * a + coefY2));
            a = a * b;
        }

        // The second point is the first mirrored through the origin.
        return new float[]{a, b, -a, -b};
    }

    public FloatPoint[] intersectLine(Line line) {
        if (line.isHorizontal())
            return intersectHorizontalLine(line);
        else if (line.isVertical())
            return intersectVerticalLine(line);

        // Substituting x = -(coefB·y + constant) / coefA and multiplying through by coefA² gives
        // the quadratic a·y² + b·y + c = 0; each x is then recovered from its y.
        float a = coefX2 * line.coefB * line.coefB - coefXY * line.coefA * line.coefB + coefY2 * line.coefA * line.coefA;
        float b = 2 * coefX2 * line.coefB * line.constant - coefXY * line.coefA * line.constant;
        float c = coefX2 * line.constant * line.constant - constantTerm * line.coefA * line.coefA;

        float D = b * b - 4 * a * (c);
        // Null when the line misses the conic; a tangent line yields two equal points.
        if (D < 0)
            return null;
        D = (float) Math.sqrt(D);

        float y1 = (-b + D) / (2 * a);
        float x1 = (-line.coefB * y1 - line.constant) / line.coefA;

        float y2 = (-b - D) / (2 * a);
        float x2 = (-line.coefB * y2 - line.constant) / line.coefA;

        return new FloatPoint[]{new FloatPoint(x1, y1), new FloatPoint(x2, y2)};
    }

    private FloatPoint[] intersectHorizontalLine(Line line) {
        // The line fixes y, leaving a quadratic in x with coefficients coefX2, coefXY·y and
        // coefY2·y² − constantTerm.
        float y = -line.constant / line.coefB;

        float a = coefX2;
        float b = coefXY * y;

        float c = coefY2 * (y * y) - constantTerm;
        float D = b * b - 4 * a * (c);
        if (D < 0)
            return null;
        D = (float) Math.sqrt(D);

        return new FloatPoint[]{new FloatPoint((-b + D) / (2 * a), y), new FloatPoint((-b - D) / (2 * a), y)};
    }

    private FloatPoint[] intersectVerticalLine(Line line) {
        // The line fixes x, leaving a quadratic in y with coefficients coefY2, coefXY·x and
        // coefX2·x² − constantTerm.
        float x = -line.constant / line.coefA;

        float a = coefY2;
        float b = coefXY * x;
        float c = coefX2 * (x * x) - constantTerm;

        float D = b * b - 4 * a * (c);
        if (D < 0)
            return null;
        D = (float) Math.sqrt(D);

        return new FloatPoint[]{new FloatPoint(x, (-b + D) / (2 * a)), new FloatPoint(x, (-b - D) / (2 * a))};
    }
}
