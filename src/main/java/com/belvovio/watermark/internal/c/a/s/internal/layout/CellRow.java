package com.belvovio.watermark.internal.c.a.s.internal.layout;

/**
 * Both arrays are stored as given, not copied, so later caller edits show through.
 */
public class CellRow extends Node2 {
    private float[] weights;
    private Cell[] cells;

    public final float[] getWeights() {
        return this.weights;
    }

    public final void setWeights(float[] value) {
        this.weights = value;
    }

    public final Cell[] getCells() {
        return this.cells;
    }

    public final void setCells(Cell[] value) {
        this.cells = value;
    }

    /** The tab stops of a string format (MS-EMFPLUS 2.2.2.44 EmfPlusStringFormatData TabStops). */
    public final float[] getTabStops() {
        return getWeights();
    }

    /** The character ranges (CharRange) of a string format. */
    public final Cell[] getRanges() {
        return getCells();
    }
}
