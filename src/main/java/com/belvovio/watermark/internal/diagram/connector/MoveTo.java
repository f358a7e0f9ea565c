package com.belvovio.watermark.internal.diagram.connector;

/**
 * A MoveTo row of a geometry (MS-VSDX): the point X, Y where a new path starts.
 */
class MoveTo extends GeomSegment {
    private final StringEncoder x = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder y = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);

    MoveTo() {
    }

    MoveTo(Shape parent) {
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
        converter.addMoveTo(this);
    }
}
