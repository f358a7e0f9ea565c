package com.belvovio.watermark.internal.diagram.connector;

/**
 * A cell of a diagram that holds text: its value, its formula and the solution XML it may carry.
 */
class Value {
    private String val = "";
    private final CellFormula formula = new CellFormula(Integer.MIN_VALUE, null, null);
    private final SolutionXML solutionXml = new SolutionXML(null);

    String getVal() {
        return val;
    }

    void setVal(String value) {
        val = value;
    }

    CellFormula getFormula() {
        return formula;
    }

    SolutionXML getSolutionXml() {
        return solutionXml;
    }

    /**
     * The formula (as getFormula).
     */
    CellFormula aEM() {
        return formula;
    }

    /** Whether the cell holds neither a value nor a formula. */
    boolean isUnset() {
        return (val == null || val.isEmpty()) && (formula.getF() == null || formula.getF().isEmpty());
    }
}
