package com.belvovio.watermark.internal.diagram.connector;

/**
 * A SplineStart row of a geometry (MS-VSDX): the second control point X, Y of the spline, its
 * second knot A, its last knot B, its first knot C and its degree D.
 */
class SplineStart extends GeomSegment {
    private final StringEncoder x = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder y = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder a = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder b = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder c = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final FormulaValue degree = new FormulaValue(Integer.MIN_VALUE);

    StringEncoder getX() {
        return x;
    }

    StringEncoder getY() {
        return y;
    }

    StringEncoder getA() {
        return a;
    }

    StringEncoder getB() {
        return b;
    }

    StringEncoder getC() {
        return c;
    }

    FormulaValue getDegree() {
        return degree;
    }

    StringEncoder awh() {
        return x;
    }

    StringEncoder awi() {
        return y;
    }

    StringEncoder awo() {
        return a;
    }

    StringEncoder awW() {
        return b;
    }

    StringEncoder awX() {
        return c;
    }

    FormulaValue aEL() {
        return degree;
    }

    @Override
    void accept(PathConverterBase converter) throws Exception {
        converter.addSplineStart(this);
    }
}
