package com.belvovio.watermark.internal.diagram.connector;

/**
 * A row of a shape's Connection Points section of the ABCD kind (MS-VSDX ConnectionABCD): the
 * point's X and Y and the A, B, C and D cells.
 */
class ConnectionABCD {
    private int ix;
    private final StringEncoder x = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder y = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder a = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder b = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder c = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder d = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);

    /** The row's index (IX). */
    int getIX() {
        return ix;
    }

    void setIX(int value) {
        ix = value;
    }

    /** X. */
    StringEncoder getX() {
        return x;
    }

    /** Y. */
    StringEncoder getY() {
        return y;
    }

    /** A. */
    StringEncoder getA() {
        return a;
    }

    /** B. */
    StringEncoder getB() {
        return b;
    }

    /** C. */
    StringEncoder getC() {
        return c;
    }

    /** D. */
    StringEncoder getD() {
        return d;
    }
}
