package com.belvovio.watermark.internal.diagram.connector;

/**
 * An ArcTo row of a geometry (MS-VSDX): a circular arc from the current point to X, Y, whose
 * bow (the distance from the chord's midpoint to the arc's midpoint) is A.
 */
class ArcTo extends GeomSegment {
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

    @Override
    void accept(PathConverterBase converter) throws Exception {
        converter.addArc(this);
    }
}
