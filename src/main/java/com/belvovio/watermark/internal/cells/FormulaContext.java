package com.belvovio.watermark.internal.cells;

/**
 * The worksheet the formulas of a part are read for.
 */
class FormulaContext {
    private DefaultTypeList sheet;

    FormulaContext(DefaultTypeList sheet) {
        this.sheet = sheet;
    }

    DefaultTypeList getSheet() {
        return sheet;
    }
}
