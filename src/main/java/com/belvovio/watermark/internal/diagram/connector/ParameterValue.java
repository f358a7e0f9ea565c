/*
 * Holds a kind code with either one double or an array of doubles. setValues stores the caller's
 * array reference as given.
 */
package com.belvovio.watermark.internal.diagram.connector;

class ParameterValue {

    public ParameterValue(int kind) {
        setKind(kind);
    }

    public ParameterValue(int kind, double value) {
        setKind(kind);
        this.value = value;
    }

    /**
     * The default of 2 is always overwritten, because both constructors call setKind.
     */
    private int kind = 2;
    private double value;

    /**
     * @return the value
     */
    public double getValue() {
        return value;
    }

    private double[] values;

    /**
     * @return the values
     */
    public double[] getValues() {
        return values;
    }

    /**
     * @param values the values to set
     */
    public void setValues(double[] values) {
        this.values = values;
    }

    /**
     * @return the kind
     */
    public int getKind() {
        return kind;
    }

    public void setKind(int value) {
        kind = value;
    }
}
