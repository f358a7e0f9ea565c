package com.belvovio.watermark.internal.cells;

/**
 * A shared or array formula (MS-XLSB BrtShrFmla, BrtArrFmla): the range it covers and its
 * formula bytes.
 */
class ObjectRecord {
    private CellRange range;
    private boolean array;
    private byte[] formula;

    ObjectRecord(CellRange range, boolean array, byte[] formula) {
        this.range = range;
        this.array = array;
        this.formula = formula;
    }

    CellRange getRange() {
        return range;
    }

    boolean isArray() {
        return array;
    }

    void setArray(boolean value) {
        this.array = value;
    }

    byte[] getFormula() {
        return formula;
    }
}
