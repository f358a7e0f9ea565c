package com.belvovio.watermark.internal.diagram.connector;

/**
 * A RelQuadBezTo row of a geometry (MS-VSDX): a quadratic Bezier curve to X, Y with the control
 * point A, B, all relative to the shape's width and height.
 */
class RelQuadBezTo extends GeomSegment {
    private final StringEncoder x = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder y = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder a = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder b = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);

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

    @Override
    void accept(PathConverterBase converter) throws Exception {
        converter.addRelativeQuadBezier(this);
    }
}
