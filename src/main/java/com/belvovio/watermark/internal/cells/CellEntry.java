package com.belvovio.watermark.internal.cells;

/**
 * A cell of a worksheet: its row and column, style, value and the kind of its value (1 a number,
 * 2 a Boolean, 3 an error code, 4 a string, 6 an RK number), its formula and the shared or
 * array formula it belongs to.
 */
class CellEntry {
    private int row;
    private int column;
    private int styleId;
    private int valueType;
    private Object value;
    private StyleEntry richValue;
    private byte[] formulaData;
    private ObjectRecord sharedFormula;

    CellEntry(int row, int column) {
        this.row = row;
        this.column = column;
    }

    int getRow() {
        return row;
    }

    int getColumn() {
        return column;
    }

    int getStyleId() {
        return styleId;
    }

    void setStyleId(int value) {
        this.styleId = value;
    }

    int getValueType() {
        return valueType;
    }

    Object getValue() {
        return value;
    }

    StyleEntry getRichValue() {
        return richValue;
    }

    byte[] getFormulaData() {
        return formulaData;
    }

    void setFormulaData(byte[] value) {
        this.formulaData = value;
    }

    ObjectRecord getSharedFormula() {
        return sharedFormula;
    }

    void setSharedFormula(ObjectRecord value) {
        this.sharedFormula = value;
    }

    void setValue(int type, Object value) {
        this.valueType = type;
        this.value = value;
        this.richValue = null;
    }

    /**
     * Sets a string value.
     */
    void putValue(String text) {
        setValue(4, text);
    }

    /**
     * Sets a shared string as the value; with copy, the cell keeps a copy of its text.
     */
    void setRichValue(int type, StyleEntry entry, boolean copy) {
        this.valueType = type;
        this.richValue = entry;
        this.value = copy ? entry.getText() : null;
    }
}
