package com.belvovio.watermark.internal.diagram.connector;

/**
 * A text cell value paired with a formula (the V and F attributes of a VSDX Cell element). A null
 * value with an empty formula counts as unset.
 */
public class StringFormulaValue {
    private String _value;
    private CellFormula _formula;

    public StringFormulaValue() {
        this(null);
    }

    public StringFormulaValue(String value) {
        this._value = value;
        this._formula = new CellFormula(Integer.MIN_VALUE, "", "");
    }

    /**
     * Both parts are needed: a non-empty formula keeps the value set even when it is null.
     */
    boolean isUnset() {
        return _value == null && _formula.isEmpty();
    }

    /**
     * Whether the cell holds no text (a null or empty value), whatever its formula.
     */
    boolean isEmpty() {
        return _value == null || _value.isEmpty();
    }

    public String getValue() {
        return _value;
    }

    public void setValue(String value) {
        this._value = value;
    }

    public void setFormula(CellFormula formula) {
        this._formula = formula == null ? new CellFormula(Integer.MIN_VALUE, "", "") : formula;
    }

    public CellFormula getFormula() {
        return _formula;
    }

    /** The cell's formula (see getFormula). */
    CellFormula awg() {
        return getFormula();
    }

    /** Whether the cell is not set (see isUnset). */
    boolean isDefault() {
        return isUnset();
    }

    /**
     * Whether the cell takes its value from the document's theme: its formula calls THEMEVAL
     * (MS-VSDX theme functions).
     */
    boolean isThemed() {
        String f = _formula.getF();
        return f != null && f.toUpperCase(java.util.Locale.ROOT).contains("THEMEVAL(");
    }
}
