/*
 * Computes the axis-aligned bounding box of a cubic Bezier curve. Each of its four packed points
 * holds x as float bits in the low 32 bits and y read through PdfAImageWriter.upperFloat.
 * computeBounds builds derivative coefficients for x and y separately. solveQuadratic then
 * collects, in the shared roots array, each parameter in [0, 1] where either derivative is zero.
 * Those parameters and the two end points are evaluated and folded into a minimum and maximum.
 * pointCount and roots are instance fields reset at the start of computeBounds, so each call
 * overwrites the roots of the previous one.
 */
package com.belvovio.watermark.internal.util;

final class BezierBounds {
    /**
     * Number of valid entries in roots; each quadratic adds at most two, so the two solves fit in
     * the four slots.
     */
    private int pointCount;
    private double[] roots = new double[4];

    // Bounding box of a cubic Bezier curve, including its extrema
    public final BrushTransform computeBounds(final TransformNode curve) {
        // A null curve yields BrushTransform.EMPTY rather than an exception.
        if (curve == null) {
            return BrushTransform.EMPTY;
        }
        final long start = curve.getStart();
        final long control1 = curve.getControl1();
        final long control2 = curve.getControl2();
        final long end = curve.getEnd();
        // When all four points coincide the curve is one point, so a box is built from that point
        // and 0L without any root solving.
        if (PdfAImageWriter.areEqual(start, control1) && PdfAImageWriter.areEqual(start, control2)
                && PdfAImageWriter.areEqual(start, end)) {
            return new BrushTransform(start, 0L);
        }
        // Reset before solving, because addRoot appends after whatever count is already stored.
        pointCount = 0;
        final double p0 = Float.intBitsToFloat((int) start);
        final double p1 = Float.intBitsToFloat((int) control1);
        final double p2 = Float.intBitsToFloat((int) control2);
        final double p3 = Float.intBitsToFloat((int) end);
        // a, b and c are the t², t and constant coefficients of the x derivative; for example x
        // values 0, 1, 1, 0 give a = 0, b = -6 and c = 3, so solveQuadratic takes the linear
        // branch and adds t = 0.5.
        final double a = cubicDerivativeCoef(p0, p1, p2, p3);
        final double b = quadraticCoef(p0, p1, p2);
        final double c = linearCoef(p0, p1);
        final double q0 = PdfAImageWriter.upperFloat(start);
        final double q1 = PdfAImageWriter.upperFloat(control1);
        final double q2 = PdfAImageWriter.upperFloat(control2);
        final double q3 = PdfAImageWriter.upperFloat(end);
        final double a2 = cubicDerivativeCoef(q0, q1, q2, q3);
        final double b2 = quadraticCoef(q0, q1, q2);
        final double c2 = linearCoef(q0, q1);
        // Roots of the derivative in [0, 1] are the parameters of the curve's extrema
        solveQuadratic(a, b, c);
        solveQuadratic(a2, b2, c2);
        final PointList points = new PointList();
        points.add(start);
        points.add(end);
        // Each root is evaluated for both x and y at the same t; continuing the example,
        // cubicAt(0, 1, 1, 0, 0.5) = 0 - 0.75 + 1.5 + 0 = 0.75, the largest x of that curve, which
        // the end points alone would miss.
        for (int i = 0; i < pointCount; i++) {
            final double t = roots[i];
            final float x = (float) cubicAt(p0, p1, p2, p3, t);
            final float y = (float) cubicAt(q0, q1, q2, q3, t);
            points.add(PdfAImageWriter.packTwoFloats(x, y));
        }
        // The extremes start at the float limits so the first point replaces them; start and end
        // are always in the list, so these values never reach the result.
        float minX = Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxX = -3.4028235E+38F;
        float maxY = -3.4028235E+38F;
        for (int j = 0; j < points.getCount(); j++) {
            final long point = points.get(j);
            minX = Math.min(Float.intBitsToFloat((int) point), minX);
            minY = Math.min(PdfAImageWriter.upperFloat(point), minY);
            maxX = Math.max(Float.intBitsToFloat((int) point), maxX);
            maxY = Math.max(PdfAImageWriter.upperFloat(point), maxY);
        }
        // medX and medY are the width and height; the box is returned as origin plus size.
        final float medX = maxX - minX;
        final float medY = maxY - minY;
        return new BrushTransform(minX, minY, medX, medY);
    }

    /**
     * Power-basis form of the cubic Bezier polynomial, evaluated in double and cast to float by
     * the caller.
     */
    private static double cubicAt(final double p0, final double p1, final double p2, final double p3, final double t) {
        final double a1 = (p3 - 3.0 * p2 + 3.0 * p1 - p0) * Math.pow(t, 3.0);
        final double b1 = (3.0 * p2 - 6.0 * p1 + 3.0 * p0) * Math.pow(t, 2.0);
        return a1 + b1 + (3.0 * p1 - 3.0 * p0) * t + p0;
    }

    private static double cubicDerivativeCoef(final double p0, final double p1, final double p2, final double p3) {
        return 3.0 * p3 - 9.0 * p2 + 9.0 * p1 - 3.0 * p0;
    }

    private static double quadraticCoef(final double p0, final double p1, final double p2) {
        return 6.0 * p2 - 12.0 * p1 + 6.0 * p0;
    }

    private static double linearCoef(final double p0, final double p1) {
        return 3.0 * p1 - 3.0 * p0;
    }

    private static double discriminant(final double a, final double b, final double c) {
        return Math.pow(b, 2.0) - 4.0 * a * c;
    }

    /**
     * solution true takes the +sqrt root and false the -sqrt root; callers reach this only with a
     * nonzero a.
     */
    private static double quadraticRoot(final double a, final double b, final double c, final boolean solution) {
        final double disc = discriminant(a, b, c);
        return (-b + Math.sqrt(disc) * (solution ? 1.0 : -1.0)) / (2.0 * a);
    }

    private void solveQuadratic(final double a, final double b, final double c) {
        final double disc = discriminant(a, b, c);
        // A negative discriminant means no real roots; in the linear case the discriminant is b²,
        // never negative, so this return never skips that case.
        if (disc < 0.0) {
            return;
        }
        // With a and b both zero the derivative is constant and has no isolated zero, so nothing
        // is added.
        if (a == 0.0) {
            if (b != 0.0) {
                addRoot(-c / b);
            }
            return;
        }
        if (disc == 0.0) {
            addRoot(quadraticRoot(a, b, c, true));
            return;
        }
        addRoot(quadraticRoot(a, b, c, true));
        addRoot(quadraticRoot(a, b, c, false));
    }

    private void addRoot(final double root) {
        // Only parameters within the curve's [0, 1] range are kept; other roots lie on the curve's
        // extension.
        if (root < 0.0 || 1.0 < root) {
            return;
        }
        this.roots[this.pointCount] = root;
        ++this.pointCount;
    }
}
