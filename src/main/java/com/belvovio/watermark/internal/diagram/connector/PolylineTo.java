package com.belvovio.watermark.internal.diagram.connector;

/**
 * A PolylineTo row of a geometry (MS-VSDX): a polyline from the current point to X, Y whose other
 * points A holds as a POLYLINE formula.
 */
class PolylineTo extends GeomSegment {
    private final StringEncoder x = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder y = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringFormulaValue polyline = new StringFormulaValue();

    StringEncoder getX() {
        return x;
    }

    StringEncoder getY() {
        return y;
    }

    StringFormulaValue getPolyline() {
        return polyline;
    }

    @Override
    void accept(PathConverterBase converter) throws Exception {
        converter.addPolyline(this);
    }
}
