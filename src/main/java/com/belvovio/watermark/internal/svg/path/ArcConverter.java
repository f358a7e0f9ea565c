/*
 * Turns an elliptical arc given by its end points, radii, x-axis rotation and large-arc and sweep
 * flags into segments on a figure. arcToCurves asks computeArcCurvePoints for control points and
 * reads back a mode through a one-element array: -1 when the end points coincide, 0 for a straight
 * line, or a piece count from 1 to 4. The computation maps the arc onto a unit circle, finds the
 * centre and the start and end vectors there, splits the sweep into equal pieces, and places
 * Bezier handles with the 4/3·tan(θ/4) rule. It then maps everything back to user space through
 * one matrix. One-element arrays act as out-parameters, carrying the mode and the per-piece cos
 * and sin between the helpers.
 */
package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;

// Converts an elliptical arc into cubic Bezier segments
class ArcConverter {
    /**
     * Reads the start and end unit vectors and writes the piece count into result. It uses one
     * piece when the vectors are at most 90° apart and the arc is small, two when they are more
     * than 90° apart (three for a large arc), and four for a large arc over an angle up to 90°.
     * Example: pt0 (1,0) and pt1 (-1,0) give a dot of -1, so 2 pieces; atan2(0,-1) is π, halved to
     * π/2, so outCos is 0 and outSin is 1.
     */
    private static void computeArcAngles(com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF pt0, com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF pt1, boolean largeArc, boolean sweep, float[] outCos, float[] outSin, int[] result) {
        outCos[0] = pt0.getX() * pt1.getX() + pt0.getY() * pt1.getY();
        outSin[0] = pt0.getX() * pt1.getY() - pt0.getY() * pt1.getX();
        if (outCos[0] >= 0) {
            if (!largeArc) {
                result[0] = 1;
                // The one-piece case leaves outCos as the raw dot product, the cosine of the whole
                // arc, which is all the caller needs since its piece loop then runs no times.
                return;
            }
            result[0] = 4;
        } else
            result[0] = (largeArc) ? 3 : 2;
        float theta = (float) MathUtil.atan2(outSin[0], outCos[0]);
        // The angle is made positive for sweep and negative otherwise by adding or subtracting 2π,
        // so dividing by the piece count gives a signed step per piece.
        if (sweep) {
            if (theta < 0)
                theta += 6.2831855F;
        } else {
            if (theta > 0)
                theta -= 6.2831855F;
        }
        theta /= result[0];
        outCos[0] = (float) MathUtil.cos(theta);
        outSin[0] = (float) MathUtil.sin(theta);
    }

    /**
     * With radius 1, x is cos²(θ/2), z is cos(θ/2) and y is sin(θ/2), so 4(1−z)/(3y) equals
     * 4/3·tan(θ/4), the handle length for a θ arc. Example: cos 0 gives x 0.5, y and z 0.7071,
     * result about 0.5523. Zero comes back for a zero angle, for cos below −r², or when the handle
     * is negligible against y.
     */
    private static float computeArcAngleDelta(float cos, float radius) {
        float delta = 0;
        float x = (radius * radius + cos) / 2;
        if (x < 0)
            return delta;
        float squaredDifference = radius * radius - x;
        if (squaredDifference <= 0)
            return delta;
        float y = (float) MathUtil.sqrt(squaredDifference);
        float z = (float) MathUtil.sqrt(x);
        if ((4 * (radius - z) / 3) <= (y * 0.000001f)) {
            delta = 0;
        } else {
            delta = (4 * (radius - z) / y) / 3;
        }
        return delta;
    }

    /** The same, for the path converter's points. */
    static void arcToCurves(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3 startPoint, com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3 endPoint, com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF radii, float xAxisRotation, boolean largeArc, boolean sweep, com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathFigure figure) {
        arcToCurves(startPoint.getPoint(), endPoint.getPoint(), radii, xAxisRotation, largeArc, sweep, figure);
    }

    static void arcToCurves(com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF startPoint, com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF endPoint, com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF radii, float xAxisRotation, boolean largeArc, boolean sweep, com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathFigure figure) {
        // computeArcCurvePoints fills calcMode; the returned list is null unless the mode ends up
        // 1 or more.
        int[] calcMode = { 0 };
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF> points = ArcConverter.computeArcCurvePoints(startPoint.getX(), startPoint.getY(), radii.getX(), radii.getY(), xAxisRotation, largeArc, sweep, endPoint.getX(), endPoint.getY(), calcMode);
        // Coincident start and end points produce a zero-length line at the start point.
        if (calcMode[0] == -1)
            figure.addSegment(new com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.LineSegment(startPoint.copy(), startPoint.copy()));
        else if (calcMode[0] == 0)
            figure.addSegment(new com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.LineSegment(startPoint.copy(), endPoint.copy()));
        else {
            // The list holds three points per piece (two handles, then the piece end), so each
            // step takes one triple and starts from the previous triple's end, or from the arc's
            // start for the first piece.
            for (int i = 0; i < points.size(); i += 3) {
                com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF pt1 = (i == 0) ? startPoint : points.get_Item(i - 1).copy();
                com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF pt2 = points.get_Item(i);
                com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF pt3 = points.get_Item(i + 1);
                com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF pt4 = points.get_Item(i + 2);
                figure.addSegment(new com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.BezierSegment(pt1, pt2.copy(), pt3.copy(), pt4.copy()));
            }
        }
    }
    /**
     * Returns whether the squared radius exceeds xSqr·ySqr. The caller passes the squared
     * half-chord and 1e-12, so the test fails for radii whose size is at most a millionth of the
     * half-chord. A negative radius that passes is set to 0, which sends the caller into
     * straight-line mode.
     */
    private static boolean clampNegativeRatio(float xSqr, float ySqr, float[] absRadius) {
        boolean j = (absRadius[0] * absRadius[0]) > (xSqr * ySqr);
        if (j && absRadius[0] < 0)
            absRadius[0] = 0;
        return j;
    }

    private static com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF> computeArcCurvePoints(float sx, float sy, float rx, float ry, float xAxisRotation, boolean largeArc, boolean sweep, float ex, float ey, int[] calcMode) {
        // Stays -1, meaning coincident end points, unless a later step overwrites it.
        calcMode[0] = -1;
        float x1p2 = ((ex - sx) / 2) * ((ex - sx) / 2);
        float y1p2 = ((ey - sy) / 2) * ((ey - sy) / 2);
        // Squared half-chord length; below 1e-12 the two end points count as the same.
        float absoluteRadius = x1p2 + y1p2;
        if (absoluteRadius < 0.000000000001f)
            return null;
        float[] arr1 = { rx };
        float[] arr2 = { ry };
        // Radii that are negligible against the chord turn the arc into a straight line
        boolean q = !(ArcConverter.clampNegativeRatio(absoluteRadius, 0.000000000001f, arr1) && ArcConverter.clampNegativeRatio(absoluteRadius, 0.000000000001f, arr2));
        boolean arcRadiusZeroMode = ((arr1[0] == 0) || (arr2[0] == 0));
        float rxL = arr1[0];
        float ryL = arr2[0];
        if (q) {
            calcMode[0] = 0;
            return null;
        }
        if (arcRadiusZeroMode) {
            calcMode[0] = 0;
            return null;
        }
        // Converts negated degrees to radians, so x1 and y1 express the half-chord in the
        // ellipse's own axes; dividing by the radii then puts them on the unit circle.
        float rotateRadian = -xAxisRotation * 0.017453292F;
        float cosRotateRadian = (float) MathUtil.cos(rotateRadian);
        float sinRotateRadian = (float) MathUtil.sin(rotateRadian);
        float x1 = ((ex - sx) / 2) * cosRotateRadian - ((ey - sy) / 2) * sinRotateRadian;
        float y1 = ((ex - sx) / 2) * sinRotateRadian + ((ey - sy) / 2) * cosRotateRadian;
        x1 /= rxL;
        y1 /= ryL;
        // lambda is the squared length of the unit-circle half-chord; above 1, no unit circle can
        // span the chord.
        float lambda = x1 * x1 + y1 * y1;
        float dx;
        float dy;
        if (lambda > 1) {
            // Radii too small to reach the end point: scale them up
            float cVal = (float) MathUtil.sqrt(lambda);
            rxL *= cVal;
            ryL *= cVal;
            dx = 0;
            dy = 0;
            q = true;
            x1 /= cVal;
            y1 /= cVal;
        } else {
            // cVal is the distance from the chord midpoint to the centre divided by the half-chord
            // length, and the flags pick the side of the chord for the centre. Example: x1 = y1 =
            // 0.5 gives lambda 0.5 and cVal 1; with largeArc ≠ sweep the offset is (-0.5, 0.5), so
            // pt0 = (0,-1) and pt1 = (1,0), both unit length.
            float cVal = (float) MathUtil.sqrt((1 - lambda) / lambda);
            if (largeArc != sweep) {
                dx = -cVal * y1;
                dy = cVal * x1;
            } else {
                dx = cVal * y1;
                dy = -cVal * x1;
            }
        }
        com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF pt0 = new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(-x1 - dx, -y1 - dy);
        com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF pt1 = new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(x1 - dx, y1 - dy);
        // m scales the unit circle by the radii, turns it back by the rotation and places its
        // origin at the chord midpoint. When the centre is off the midpoint, the offset (dx, dy)
        // goes through m's linear part and is applied as a translation.
        com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix m = new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix(cosRotateRadian * rxL, -sinRotateRadian * rxL, sinRotateRadian * ryL, cosRotateRadian * ryL, (ex + sx) / 2, (ey + sy) / 2);
        if (!q)
            m.translateWithOrder(m.getM11() * dx + m.getM21() * dy, m.getM12() * dx + m.getM22() * dy, 1);
        float[] cosαData = { 0 };
        float[] sinαData = { 0 };
        // Overwrites calcMode with the piece count and yields the cos and sin of one piece's
        // angle.
        computeArcAngles(pt0.copy(), pt1.copy(), largeArc, sweep, cosαData, sinαData, calcMode);
        float cosα = cosαData[0];
        float sinα = sinαData[0];
        // Handle length of one piece on the unit circle; its sign follows the sweep direction.
        float tanα2 = computeArcAngleDelta(cosα, 1);
        if (!sweep)
            tanα2 = -tanα2;
        // The first handle leaves pt0 along its tangent (-y, x), scaled by that length.
        float cp1dx = -tanα2 * pt0.getY();
        float cp1dy = tanα2 * pt0.getX();
        com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF> workPoints = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF>();
        // Each pass rotates the current start by one piece angle and sets the second handle back
        // along the new point's tangent. It maps all three points through m, then carries the new
        // point's tangent forward as the next first handle; the last piece is built after the
        // loop.
        for (int i = 1; i < calcMode[0]; i++) {
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF pt = new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(pt0.getX() * cosα - pt0.getY() * sinα, pt0.getX() * sinα + pt0.getY() * cosα);
            float cp2dx = -tanα2 * pt.getY();
            float cp2dy = tanα2 * pt.getX();
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF cp1 = new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(pt0.getX() + cp1dx, pt0.getY() + cp1dy);
            cp1 = m.transformPoint(cp1);
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF cp2 = new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(pt.getX() - cp2dx, pt.getY() - cp2dy);
            cp2 = m.transformPoint(cp2);
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF p1 = m.transformPoint(pt.copy());
            workPoints.addItem(cp1.copy());
            workPoints.addItem(cp2.copy());
            workPoints.addItem(p1.copy());
            pt.copyTo(pt0);
            cp1dx = cp2dx;
            cp1dy = cp2dy;
        }
        // The last piece ends on pt1 itself, and its end point is the given (ex, ey) rather than a
        // mapped point, so the figure meets the requested end without rounding drift.
        float pt1Bpx = -tanα2 * pt1.getY();
        float ptABpy = tanα2 * pt1.getX();
        com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF cp1B = new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(pt0.getX() + cp1dx, pt0.getY() + cp1dy);
        cp1B = m.transformPoint(cp1B);
        com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF cp2B = new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(pt1.getX() - pt1Bpx, pt1.getY() - ptABpy);
        cp2B = m.transformPoint(cp2B);
        workPoints.addItem(cp1B.copy());
        workPoints.addItem(cp2B.copy());
        workPoints.addItem(new com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF(ex, ey));
        // Holds three points per piece, 3 to 12 in all.
        return workPoints;
    }
}
