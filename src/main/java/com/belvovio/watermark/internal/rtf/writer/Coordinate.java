package com.belvovio.watermark.internal.rtf.writer;

/**
 * A coordinate of a shape's geometry (VML path, textboxrect and handle values; MS-ODRAW
 * 2.2.59 MSOPOINT with its formula references): a number in the shape's coordinate space, or the
 * index of a formula (VML "@n") whose result gives it.
 */
public class Coordinate {
    private final int value;
    private final boolean formula;

    public Coordinate(int value) {
        this(value, false);
    }

    public Coordinate(int value, boolean formula) {
        this.value = value;
        this.formula = formula;
    }

    /**
     * The number, or the formula's index where isFormula is set.
     */
    public int getValue() {
        return value;
    }

    public boolean isFormula() {
        return formula;
    }

    @Override
    public String toString() {
        return formula ? "@" + value : Integer.toString(value);
    }
}
