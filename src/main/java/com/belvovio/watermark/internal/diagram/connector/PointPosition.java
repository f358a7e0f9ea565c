package com.belvovio.watermark.internal.diagram.connector;

/**
 * A point on a page, in the drawing's internal unit.
 */
class PointPosition {
    private double x;
    private double y;

    double getX() {
        return x;
    }

    void setX(double value) {
        x = value;
    }

    double getY() {
        return y;
    }

    void setY(double value) {
        y = value;
    }
}
