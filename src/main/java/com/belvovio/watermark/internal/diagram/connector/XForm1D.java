package com.belvovio.watermark.internal.diagram.connector;

/**
 * The 1-D Endpoints section of a shape (MS-VSDX, the XForm1D cells): where a one-dimensional
 * shape, such as a connector, begins (BeginX, BeginY) and ends (EndX, EndY) on its parent.
 */
class XForm1D {
    private final StringEncoder beginX = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder beginY = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder endX = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder endY = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);

    StringEncoder getBeginX() {
        return beginX;
    }

    StringEncoder getBeginY() {
        return beginY;
    }

    StringEncoder getEndX() {
        return endX;
    }

    StringEncoder getEndY() {
        return endY;
    }

    StringEncoder aGb() {
        return beginX;
    }

    StringEncoder aGc() {
        return beginY;
    }

    StringEncoder aGd() {
        return endX;
    }

    StringEncoder aGe() {
        return endY;
    }
}
