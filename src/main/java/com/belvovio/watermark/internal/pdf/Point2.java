package com.belvovio.watermark.internal.pdf;

/**
 * A point of a PDF page in user space units (ISO 32000-1, 8.3.2.3), as doubles.
 */
public final class Point2 {
    private final double x;
    private final double y;

    public Point2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
