package com.belvovio.watermark.internal.diagram.connector;

/**
 * A SplineKnot row of a geometry (MS-VSDX): a control point X, Y of the spline and its knot A.
 */
class SplineKnot extends GeomSegment {
    private final StringEncoder x = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder y = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder a = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);

    StringEncoder getX() {
        return x;
    }

    StringEncoder getY() {
        return y;
    }

    StringEncoder getA() {
        return a;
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

    @Override
    void accept(PathConverterBase converter) throws Exception {
        converter.addSplineKnot(this);
    }
}
