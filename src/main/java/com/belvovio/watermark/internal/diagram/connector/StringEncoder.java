package com.belvovio.watermark.internal.diagram.connector;

/**
 * A number cell of a diagram row (the V, U and F attributes of a VSDX Cell element): its value,
 * and a formula that holds the value's unit and the formula text. A cell counts as default while
 * its value is the one it was made with and it has no formula text.
 */
public class StringEncoder {
    private final double initialValue;
    private double value;
    private final CellFormula formula;

    public StringEncoder(double value, int unit) {
        this.initialValue = value;
        this.value = value;
        this.formula = new CellFormula(unit, "", "");
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public CellFormula getFormula() {
        return formula;
    }

    public CellFormula awg() {
        return formula;
    }

    /** The cell's formula, value and unit as read (see getFormula). */
    public CellFormula getCell() {
        return formula;
    }

    boolean isDefault() {
        return Double.compare(value, initialValue) == 0 && formula.isEmpty();
    }

    /**
     * A cell of its own with the same starting value, value and formula.
     */
    StringEncoder copy() {
        StringEncoder copy = new StringEncoder(initialValue, formula.getUnit());
        copy.value = value;
        copy.formula.setF(formula.getF());
        copy.formula.setErr(formula.getErr());
        return copy;
    }
}
