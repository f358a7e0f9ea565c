package com.belvovio.watermark.internal.vendor.lib.cells.platform.system.drawing.drawing2d;

/**
 * A cap at the end of a line (.NET CustomLineCap): the pen that draws the cap's strokes, given as
 * its line join and line cap (java.awt.BasicStroke constants) and its dash style.
 */
public abstract class LineCap {
    private final int strokeJoin;
    private final int strokeCap;
    private final int dashStyle;

    protected LineCap(int strokeJoin, int strokeCap, int dashStyle) {
        this.strokeJoin = strokeJoin;
        this.strokeCap = strokeCap;
        this.dashStyle = dashStyle;
    }

    /**
     * Writes the line join of the cap's pen to join[0] and its line cap to cap[0].
     */
    public void getOffset(int[] join, int[] cap) {
        join[0] = strokeJoin;
        cap[0] = strokeCap;
    }

    /**
     * The dash style of the cap's pen (0 solid).
     */
    public int getPenWidth() {
        return dashStyle;
    }
}
