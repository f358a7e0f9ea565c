package com.belvovio.watermark.internal.diagram.connector;

/**
 * A row of a shape's Geometry section (a Row element of a VSDX Geometry section): its index IX,
 * one-based within the section, and its Del flag, 2 when the row is deleted.
 */
abstract class GeomSegment {
    private int ix;
    private int del;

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
}
