package com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes;

/**
 * The stroke an SVG shape is outlined with (SVG 1.1, 11.4): colour, width, dashes and the caps
 * and join of the lines. Caps take 0 flat, 1 square, 2 round, 3 triangle; the join 0 miter,
 * 1 bevel, 2 round (.NET LineCap, DashCap, LineJoin).
 */
public class FilterStroke extends FilterNode {
    private final FilterUtils color;

    private float width;

    private float[] dashArray;

    private float dashOffset;

    private int dashCap;

    private int startCap;

    private int endCap;

    private int lineJoin;

    public FilterStroke(FilterUtils color, float width) {
        this.color = color;
        this.width = width;
    }

    public float getWidth() {
        return this.width;
    }

    public void setWidth(float value) {
        this.width = value;
    }

    /** Dash and gap lengths, alternating (stroke-dasharray). */
    public void setDashArray(float[] value) {
        this.dashArray = value;
    }

    public void setDashOffset(float value) {
        this.dashOffset = value;
    }

    /** The cap of each dash. */
    public void setCapStyle(int value) {
        this.dashCap = value;
    }

    /** The cap at the start of each line. */
    public void setLineCap(int value) {
        this.startCap = value;
    }

    /** The cap at the end of each line. */
    public void setLineJoin(int value) {
        this.endCap = value;
    }

    /** How the segments of a line are joined. */
    public void setJoinStyle(int value) {
        this.lineJoin = value;
    }

    public FilterUtils getColor() {
        return this.color;
    }

    public float[] getDashArray() {
        return this.dashArray;
    }

    public float getDashOffset() {
        return this.dashOffset;
    }

    /** The cap at the start of each line (0 flat, 1 square, 2 round, 3 triangle). */
    public int getStartCap() {
        return this.startCap;
    }

    /** How the segments of a line are joined (0 miter, 1 bevel, 2 round). */
    public int getJoinStyle() {
        return this.lineJoin;
    }
}
