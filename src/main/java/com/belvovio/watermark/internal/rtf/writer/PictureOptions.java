/*
 * Holds, as plain unchecked values, which faces of a 3-D element a picture covers (end, front,
 * sides), the picture's format as a number, and the unit it is stacked by. Each field keeps its
 * Java default (false or 0) until its setter is called.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * How a picture fills a chart element (ECMA-376 part 1, 21.2.2.138 pictureOptions).
 */
class PictureOptions {

    private boolean applyToEnd;

    boolean isApplyToEnd() {
        return applyToEnd;
    }

    void setApplyToEnd(boolean value) {
        applyToEnd = value;
    }

    private boolean applyToFront;

    boolean isApplyToFront() {
        return applyToFront;
    }

    void setApplyToFront(boolean value) {
        applyToFront = value;
    }

    private boolean applyToSides;

    boolean isApplyToSides() {
        return applyToSides;
    }

    void setApplyToSides(boolean value) {
        applyToSides = value;
    }

    private int pictureFormat;

    int getPictureFormat() {
        return pictureFormat;
    }

    void setPictureFormat(int value) {
        pictureFormat = value;
    }

    /**
     * This is 0.0 until it is set; the setter accepts any double, including zero or a negative
     * value.
     */
    private double pictureStackUnit;

    double getPictureStackUnit() {
        return pictureStackUnit;
    }

    void setPictureStackUnit(double value) {
        pictureStackUnit = value;
    }
}
