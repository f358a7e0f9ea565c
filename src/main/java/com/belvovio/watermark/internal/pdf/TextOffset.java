package com.belvovio.watermark.internal.pdf;

/**
 * Where a piece of text is placed: its horizontal and vertical indent from the origin of what
 * holds it, in user space units.
 */
public final class TextOffset {
    private double xIndent;
    private double yIndent;

    public TextOffset(double xIndent, double yIndent) {
        this.xIndent = xIndent;
        this.yIndent = yIndent;
    }

    public double getXIndent() {
        return xIndent;
    }

    public void setXIndent(double value) {
        xIndent = value;
    }

    public double getYIndent() {
        return yIndent;
    }

    public void setYIndent(double value) {
        yIndent = value;
    }
}
