package com.belvovio.watermark.internal.cells;

/**
 * A value of a conditional format (MS-XLSB BrtCFVO: CFVO): its type (ECMA-376 ST_CfvoType order),
 * its number, whether it compares greater than or equal, and its formula.
 */
class FieldResult {
    private FormatRule rule;
    private int type;
    private double value;
    private boolean GTE = true;
    private byte[] formula;

    FieldResult(FormatRule rule) {
        this.rule = rule;
    }

    FormatRule getRule() {
        return rule;
    }

    int getType() {
        return type;
    }

    void setType(int value) {
        this.type = value;
    }

    double getValue() {
        return value;
    }

    void setValue(double value) {
        this.value = value;
    }

    boolean getGTE() {
        return GTE;
    }

    void setGTE(boolean value) {
        this.GTE = value;
    }

    byte[] getFormula() {
        return formula;
    }

    void setFormula(byte[] value) {
        this.formula = value;
    }
}
