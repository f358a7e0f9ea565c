package com.belvovio.watermark.internal.diagram.connector;

/**
 * A row of a shape's Geometry section (a Row element of a VSDX Geometry section): its index IX,
 * one-based within the section, and its Del flag, 2 when the row is deleted.
 */
abstract class GeomSegment implements Cloneable {
    private int ix;
    private int del;
    private Shape parent;

    GeomSegment() {
    }

    /**
     * A row of a geometry of the given shape.
     */
    GeomSegment(Shape parent) {
        this.parent = parent;
    }

    /**
     * The shape whose geometry holds the row; null where none was given.
     */
    Shape getParent() {
        return parent;
    }

    /**
     * The X cell of the row: the point its segment ends at (for an ellipse, its centre).
     */
    abstract StringEncoder getX();

    /**
     * The Y cell of the row.
     */
    abstract StringEncoder getY();

    /**
     * A copy of the row with copies of its cells: their values and formulas.
     */
    Object deepClone() throws Exception {
        GeomSegment copy = (GeomSegment) getClass().getDeclaredConstructor().newInstance();
        FormulasHelper.copyCells(this, copy);
        return copy;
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

    /**
     * Hands the row to a path converter, which adds the segment of the row's kind to the path it
     * builds; a row of no kind of its own goes to visitSegment.
     */
    void accept(PathConverterBase converter) throws Exception {
        converter.visitSegment(this);
    }
}
