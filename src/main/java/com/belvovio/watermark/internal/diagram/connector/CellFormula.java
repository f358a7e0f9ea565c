package com.belvovio.watermark.internal.diagram.connector;

/**
 * The formula part of a cell of a diagram (the U, F and E attributes of a VSDX Cell element): the
 * unit of the cell's value (Integer.MIN_VALUE when none is set), the formula text and the error
 * the formula gives (such as "#REF!"). A cell without formula text has an empty formula.
 */
public class CellFormula {
    private int unit;
    private String f;
    private String err;

    public CellFormula(int unit, String f, String err) {
        this.unit = unit;
        this.f = f == null ? "" : f;
        this.err = err == null ? "" : err;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f == null ? "" : f;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err == null ? "" : err;
    }

    /**
     * Whether the cell has no formula text.
     */
    public boolean isEmpty() {
        return f.isEmpty();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CellFormula)) {
            return false;
        }
        CellFormula that = (CellFormula) obj;
        return unit == that.unit && f.equals(that.f) && err.equals(that.err);
    }

    @Override
    public int hashCode() {
        return (unit * 31 + f.hashCode()) * 31 + err.hashCode();
    }

    private FormulaParser parser;
    private String parserText;

    /**
     * The parser of the formula where it is a POLYLINE formula, the same one while the formula
     * stays as it is; null for any other formula.
     */
    FormulaParser getParser() {
        if (!f.trim().toUpperCase(java.util.Locale.ROOT).startsWith("POLYLINE(")) {
            return null;
        }
        if (parser == null || !f.equals(parserText)) {
            parser = new PolylineParser(new ExpressionItemFactoryXML(), f);
            parserText = f;
        }
        return parser;
    }

    private String v = "";

    /** The cell's value as the file gives it (the V attribute); empty where none is given. */
    public String getV() {
        return v;
    }

    public void setV(String value) {
        v = value == null ? "" : value;
    }

    /**
     * Whether the formula leaves the cell's value to the theme: no formula, or a THEMEVAL or
     * THEMEGUARD one.
     */
    public boolean a() {
        String text = f.trim().toUpperCase(java.util.Locale.ROOT);
        return text.isEmpty() || text.startsWith("THEMEVAL(") || text.startsWith("THEMEGUARD(");
    }

    private String u = "";

    /** The unit the cell's value is shown in, as the file names it (the U attribute, such as MM). */
    public String getU() {
        return u;
    }

    public void setU(String value) {
        u = value == null ? "" : value;
    }
}
