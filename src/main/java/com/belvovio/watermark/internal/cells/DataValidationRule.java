package com.belvovio.watermark.internal.cells;

/**
 * A name of a worksheet (a defined name): visible, built in, its key, formula or macro, its
 * name, its formula bytes or the value it refers to.
 */
class DataValidationRule {
    boolean visible;
    boolean builtIn;
    long id;
    boolean isFormula;
    boolean isMacro;
    String name;
    byte[] formula;
    Object reference;
    boolean hidden;

    DataValidationRule(boolean hidden) {
        this.hidden = hidden;
    }
}
