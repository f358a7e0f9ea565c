package com.belvovio.watermark.internal.cells;

/**
 * A defined name of a workbook: its name, the sheet it is local to (-1 the workbook) and its
 * formula.
 */
class NamedRange {
    private String name;
    private int sheetIndex;
    private byte[] formula;

    NamedRange(String name, int sheetIndex) {
        this.name = name;
        this.sheetIndex = sheetIndex;
    }

    String getName() {
        return name;
    }

    int getSheetIndex() {
        return sheetIndex;
    }

    byte[] getFormula() {
        return formula;
    }

    void setFormula(byte[] value) {
        this.formula = value;
    }
}
