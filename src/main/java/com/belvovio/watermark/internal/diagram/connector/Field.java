package com.belvovio.watermark.internal.diagram.connector;

/**
 * A row of a shape's Text Fields section (MS-VSDX Field): the value the field shows in the
 * shape's text, with the formula that gives it.
 */
class Field {
    private int ix;
    private final Value value = new Value();

    /** The row's index (IX). */
    int getIX() {
        return ix;
    }

    void setIX(int value) {
        ix = value;
    }

    /** The Value cell. */
    Value ayM() {
        return value;
    }

    /** The Value cell (see ayM), as the renderer reads it. */
    Value getFieldValue() {
        return value;
    }

    private final FormulaValue uiCode = new FormulaValue(0);
    private final FormulaValue uiFormat = new FormulaValue(0);

    /** UICod, the category of the field's value. */
    FormulaValue ayR() {
        return uiCode;
    }

    /** UIFmt, the format the value is shown in. */
    FormulaValue ayS() {
        return uiFormat;
    }

    /** Whether the row sets no value of its own. */
    boolean c() {
        return value.isUnset();
    }
}
