package com.belvovio.watermark.internal.diagram.connector;

/**
 * A RelMoveTo row of a geometry (MS-VSDX): a MoveTo whose point X, Y is given relative to the
 * shape's width and height.
 */
class RelMoveTo extends GeomSegment {
    private final StringEncoder x = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder y = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);

    StringEncoder getX() {
        return x;
    }

    StringEncoder getY() {
        return y;
    }

    @Override
    void accept(PathConverterBase converter) throws Exception {
        converter.addRelativeMove(this);
    }
}
