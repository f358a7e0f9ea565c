package com.belvovio.watermark.internal.diagram.connector;

/**
 * A Geometry section of a shape (MS-VSDX): its index IX among the shape's geometries, its Del
 * flag, the NoFill, NoLine, NoShow and NoSnap cells (2 for true) and its rows.
 */
class Geom {
    private int ix;
    private int del;
    private final FormulaValue noFill = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue noLine = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue noShow = new FormulaValue(Integer.MIN_VALUE);
    private final FormulaValue noSnap = new FormulaValue(Integer.MIN_VALUE);
    private final GeomSegments segments = new GeomSegments();
    private Shape parent;

    /**
     * The shape that holds the section; null until the section is added to a shape's geometries.
     */
    Shape getParent() {
        return parent;
    }

    void setParent(Shape parent) {
        this.parent = parent;
    }

    int getIX() {
        return ix;
    }

    void setIX(int ix) {
        this.ix = ix;
    }

    int getDel() {
        return del;
    }

    void setDel(int del) {
        this.del = del;
    }

    FormulaValue getNoFill() {
        return noFill;
    }

    FormulaValue azs() {
        return noFill;
    }

    FormulaValue getNoLine() {
        return noLine;
    }

    FormulaValue getNoShow() {
        return noShow;
    }

    FormulaValue getNoSnap() {
        return noSnap;
    }

    GeomSegments getSegments() {
        return segments;
    }

    GeomSegments getCoordinates() {
        return segments;
    }

    GeomSegments azr() {
        return segments;
    }

    GeomSegments getRows() {
        return segments;
    }
}
