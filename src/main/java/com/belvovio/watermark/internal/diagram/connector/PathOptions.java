package com.belvovio.watermark.internal.diagram.connector;

/**
 * How a shape's outline is drawn, worked out from its Line Format cells: pattern, weight, corner
 * rounding, cap and join, the arrowheads at either end with their sizes, and the colour (empty
 * until one is given: the default colour).
 */
class PathOptions {
    private int pattern;
    private float weight;
    private float rounding;
    private int lineCap;
    private int lineJoin;
    private int beginArrow;
    private int endArrow;
    private int beginArrowSize;
    private int endArrowSize;
    private ColorValue color = ColorValue.empty();

    int getPattern() {
        return pattern;
    }

    void setPattern(int value) {
        pattern = value;
    }

    float getWeight() {
        return weight;
    }

    void setWeight(float value) {
        weight = value;
    }

    float getRounding() {
        return rounding;
    }

    void setRounding(float value) {
        rounding = value;
    }

    /** The rounding of the outline's corners (see getRounding), as the path converter reads it. */
    float getCornerRounding() {
        return rounding;
    }

    void setLineCap(int value) {
        lineCap = value;
    }

    void setLineJoin(int value) {
        lineJoin = value;
    }

    int getBeginArrow() {
        return beginArrow;
    }

    void setBeginArrow(int value) {
        beginArrow = value;
    }

    int getEndArrow() {
        return endArrow;
    }

    void setEndArrow(int value) {
        endArrow = value;
    }

    void setBeginArrowSize(int value) {
        beginArrowSize = value;
    }

    void setEndArrowSize(int value) {
        endArrowSize = value;
    }

    ColorValue getColor() {
        return color;
    }

    void setColor(ColorValue value) {
        color = value == null ? ColorValue.empty() : value;
    }

    /** Whether no colour is given (the colour is empty). */
    boolean hasDefaultColor() {
        return color.isEmpty();
    }

    int getBeginArrowSize() {
        return beginArrowSize;
    }

    int getEndArrowSize() {
        return endArrowSize;
    }
}
