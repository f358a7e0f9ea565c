package com.belvovio.watermark.internal.diagram.connector;

/**
 * A NURBSTo row of a geometry (MS-VSDX): a nonuniform rational B-spline to X, Y whose second to
 * last knot is A, last weight B, first knot C and first weight D; E holds the rest of the spline's
 * control points, knots and weights as a NURBS formula.
 */
class NURBSTo extends GeomSegment {
    private final StringEncoder x = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder y = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder a = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder b = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder c = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder d = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringFormulaValue nurbsData = new StringFormulaValue();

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

    StringEncoder getD() {
        return d;
    }

    StringFormulaValue getNurbsData() {
        return nurbsData;
    }

    @Override
    void accept(PathConverterBase converter) throws Exception {
        converter.addNurbs(this);
    }
}
