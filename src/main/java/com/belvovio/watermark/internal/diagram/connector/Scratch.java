package com.belvovio.watermark.internal.diagram.connector;

/**
 * A row of a shape's Scratch section (MS-VSDX Scratch): the X and Y numbers and the A to D
 * cells, which hold values of any type, for the shape's formulas to work with.
 */
class Scratch {
    private int ix;
    private final StringEncoder x = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringEncoder y = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final StringFormulaValue a = new StringFormulaValue();
    private final StringFormulaValue b = new StringFormulaValue();
    private final StringFormulaValue c = new StringFormulaValue();
    private final StringFormulaValue d = new StringFormulaValue();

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
    StringFormulaValue getA() {
        return a;
    }

    /** B. */
    StringFormulaValue getB() {
        return b;
    }

    /** C. */
    StringFormulaValue getC() {
        return c;
    }

    /** D. */
    StringFormulaValue getD() {
        return d;
    }
}
