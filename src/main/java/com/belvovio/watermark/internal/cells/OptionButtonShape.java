package com.belvovio.watermark.internal.cells;

/**
 * An option button: its check state and linked cell.
 */
class OptionButtonShape extends Shape {
    OptionButtonShape() {
    }

    OptionButtonShape(ShapeCollection collection) {
        super(collection, 11);
    }

    int checkState;
    byte[] linkFormula;

    /**
     * The formula of the cell the control is linked to, as its parsed bytes; null for none.
     */
    byte[] getLinkFormula() {
        return linkFormula;
    }

    int getCheckState() {
        return checkState;
    }
}
