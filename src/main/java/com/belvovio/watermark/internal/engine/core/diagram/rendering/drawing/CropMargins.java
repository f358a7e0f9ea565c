package com.belvovio.watermark.internal.engine.core.diagram.rendering.drawing;

/**
 * The parts of a picture cut away at its left, right, top and bottom, as fractions of its size.
 */
public final class CropMargins {
    private final double left;
    private final double right;
    private final double top;
    private final double bottom;

    public CropMargins(double left, double right, double top, double bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public double getLeft() {
        return left;
    }

    public double getRight() {
        return right;
    }

    public double getTop() {
        return top;
    }

    public double getBottom() {
        return bottom;
    }
}
