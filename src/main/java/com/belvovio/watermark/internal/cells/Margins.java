/*
 * Holds the four insets of a text box as plain values, each starting at a default that any setter
 * replaces.
 */
package com.belvovio.watermark.internal.cells;

/**
 * The insets of a text box, in points.
 */
class Margins {
    /**
     * Left and right start at 7.2 points (0.1 inch) and top and bottom at 3.6 points (0.05 inch);
     * the setters store any value unchecked.
     */
    private double left = 7.2;
    private double top = 3.6;
    private double right = 7.2;
    private double bottom = 3.6;

    double getLeft() {
        return left;
    }

    void setLeft(double value) {
        this.left = value;
    }

    double getTop() {
        return top;
    }

    void setTop(double value) {
        this.top = value;
    }

    double getRight() {
        return right;
    }

    void setRight(double value) {
        this.right = value;
    }

    double getBottom() {
        return bottom;
    }

    void setBottom(double value) {
        this.bottom = value;
    }
}
