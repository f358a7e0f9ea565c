/*
 * Pairs an int cell value with a CellFormula, whose initial id is Integer.MIN_VALUE and whose
 * strings are empty. awg and getField return the same formula object as getFormula, and equals
 * compares both parts.
 */
package com.belvovio.watermark.internal.diagram.connector;

public class FormulaValue {
    private int _value;
    private CellFormula _formula;

    public FormulaValue(int value) {
        this._value = value;
        this._formula = new CellFormula(Integer.MIN_VALUE, "", "");
    }

    boolean isUnset() {
        // Unset only when both the value is Integer.MIN_VALUE and the formula is empty, so a value
        // built with MIN_VALUE counts as unset until a formula is filled in.
        return _value == Integer.MIN_VALUE && _formula.isEmpty();
    }

    public int getValue() {
        return _value;
    }

    public void setValue(int value) {
        this._value = value;
    }

    public CellFormula getFormula() {
        return _formula;
    }

    public CellFormula awg() {
        return _formula;
    }

    @Override
    public boolean equals(Object obj) {
        boolean cmp = false;
        if (obj instanceof FormulaValue) {
            FormulaValue formulaValue = (FormulaValue) obj;
            cmp = this._value == formulaValue.getValue() && this._formula.equals(formulaValue.getFormula());
        }
        return cmp;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * The formula part of the value (as getFormula).
     */
    public CellFormula getField() {
        return getFormula();
    }

    /** Whether the cell is not set (see isUnset). */
    boolean isDefault() {
        return isUnset();
    }
}
