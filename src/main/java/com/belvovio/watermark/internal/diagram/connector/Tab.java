package com.belvovio.watermark.internal.diagram.connector;

/**
 * A tab stop of a row of a shape's Tabs section (MS-VSDX Tabs: the PositionN and AlignmentN cells
 * of the row): where it stands from the text block's left edge, in inches, and how text aligns
 * at it (0 left, 1 centre, 2 right, 3 decimal, 4 comma).
 */
class Tab {
    private final StringEncoder position = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
    private final FormulaValue alignment = new FormulaValue(Integer.MIN_VALUE);

    /** Position. */
    StringEncoder getPosition() {
        return position;
    }

    /** Alignment. */
    FormulaValue getAlignment() {
        return alignment;
    }

    private TabCollection row;
    private int number = 1;

    /** The index (IX) of the Tabs row the stop belongs to. */
    int getIX() {
        return row == null ? 0 : row.getIX();
    }

    /** The stop's number within its row, from 1 (the N of its PositionN and AlignmentN cells). */
    int getNumber() {
        return number;
    }

    void setRow(TabCollection row, int number) {
        this.row = row;
        this.number = number;
    }
}
