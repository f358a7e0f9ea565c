package com.belvovio.watermark.internal.cells;

/**
 * A check box: whether it is checked, and its linked cell.
 */
class BulletInfo extends Shape {
    boolean checked;
    byte[] linkFormula;

    /**
     * The formula of the cell the control is linked to, as its parsed bytes; null for none.
     */
    byte[] getLinkFormula() {
        return linkFormula;
    }

    boolean isChecked() {
        return checked;
    }
}
