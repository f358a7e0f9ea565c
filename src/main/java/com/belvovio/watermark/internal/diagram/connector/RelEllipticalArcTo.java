package com.belvovio.watermark.internal.diagram.connector;

/**
 * A RelEllipticalArcTo row of a geometry (MS-VSDX): an EllipticalArcTo whose end point X, Y and
 * control point A, B are given relative to the shape's width and height; C is the angle of the
 * major axis and D the ratio of the major to the minor axis.
 */
class RelEllipticalArcTo extends GeomSegment {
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
        converter.addRelativeEllipticalArc(this);
    }
}
