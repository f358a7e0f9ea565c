package com.belvovio.watermark.internal.diagram.connector;

/**
 * A RelCubBezTo row of a geometry (MS-VSDX): a cubic Bezier curve to X, Y with the control points
 * A, B and C, D, all relative to the shape's width and height.
 */
class RelCubBezTo extends GeomSegment {
    private final StringEncoder x = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder y = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder a = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder b = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder c = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder d = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);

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

    @Override
    void accept(PathConverterBase converter) throws Exception {
        converter.addRelativeCubicBezier(this);
    }
}
