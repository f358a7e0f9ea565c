package com.belvovio.watermark.internal.chart.layout.graphics.internal.path;

/**
 * The offsets of the two sides of a stroke at one point of a path: (x0, y0) for the first side and
 * (x1, y1) for the second. A new offset is zero on both sides.
 */
public class Offset {
    public float x0;
    public float y0;
    public float x1;
    public float y1;

    /**
     * Turns the offsets to the opposite direction (each component negated), as the end of a
     * segment needs them: InterpolatedPathAlignment's end offset, computed at 1 - t, is the start
     * offset negated.
     */
    public void reverse() {
        this.x0 = -this.x0;
        this.y0 = -this.y0;
        this.x1 = -this.x1;
        this.y1 = -this.y1;
    }
}
