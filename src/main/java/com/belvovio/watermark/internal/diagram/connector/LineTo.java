package com.belvovio.watermark.internal.diagram.connector;

/**
 * A LineTo row of a geometry (MS-VSDX): a straight line from the current point to X, Y.
 */
class LineTo extends GeomSegment {
    private final StringEncoder x = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder y = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);

    LineTo() {
    }

    LineTo(Shape parent) {
        super(parent);
    }

    StringEncoder getX() {
        return x;
    }

    StringEncoder getY() {
        return y;
    }

    StringEncoder awh() {
        return x;
    }

    StringEncoder awi() {
        return y;
    }

    @Override
    void accept(PathConverterBase converter) throws Exception {
        converter.addLine(this);
    }
}
