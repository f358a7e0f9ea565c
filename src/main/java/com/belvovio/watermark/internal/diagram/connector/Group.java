package com.belvovio.watermark.internal.diagram.connector;

/**
 * A group of six side values of a style (left, right, top, bottom and the two diagonals), each a
 * value with its formula; inherited where the style takes the group from its parent.
 */
class Group {
    private int id;
    private boolean inherited = true;
    private final FormulaValue left = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue right = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue top = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue bottom = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue diagonalDown = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue diagonalUp = new FormulaValue(Integer.MIN_VALUE);

    int getId() {
        return id;
    }

    void setId(int value) {
        id = value;
    }

    boolean isInherited() {
        return inherited;
    }

    void setInherited(boolean value) {
        inherited = value;
    }

    FormulaValue getLeft() {
        return left;
    }

    FormulaValue getRight() {
        return right;
    }

    FormulaValue getTop() {
        return top;
    }

    FormulaValue getBottom() {
        return bottom;
    }

    FormulaValue getDiagonalDown() {
        return diagonalDown;
    }

    FormulaValue getDiagonalUp() {
        return diagonalUp;
    }
}
