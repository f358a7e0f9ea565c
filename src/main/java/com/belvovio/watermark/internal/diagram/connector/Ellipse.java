package com.belvovio.watermark.internal.diagram.connector;

/**
 * An Ellipse row of a geometry (MS-VSDX): an ellipse with its center at X, Y, a point A, B on its
 * major axis and a point C, D on its minor axis.
 */
class Ellipse extends GeomSegment {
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
        converter.addEllipse(this);
    }
}
