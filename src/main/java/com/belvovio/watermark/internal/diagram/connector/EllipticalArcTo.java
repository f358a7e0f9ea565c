package com.belvovio.watermark.internal.diagram.connector;

/**
 * An EllipticalArcTo row of a geometry (MS-VSDX): an elliptical arc from the current point to X, Y
 * through the control point A, B, the major axis at angle C and the ratio D of the major to the
 * minor axis.
 */
class EllipticalArcTo extends GeomSegment {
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
        converter.addEllipticalArc(this);
    }
}
