package com.belvovio.watermark.internal.cells;

/**
 * How a data bar draws negative values: its fill and border colour, each the bar's own (1) or a
 * colour of its own (0).
 */
class NegativeBarFormat {
    private int colorType = 1;
    private int borderColorType = 1;
    private ColorValue color = new ColorValue(true);
    private ColorValue borderColor = new ColorValue(true);

    int getColorType() {
        return colorType;
    }

    void setColorType(int value) {
        this.colorType = value;
    }

    int getBorderColorType() {
        return borderColorType;
    }

    void setBorderColorType(int value) {
        this.borderColorType = value;
    }

    ColorValue getColor() {
        return color;
    }

    ColorValue getBorderColor() {
        return borderColor;
    }
}
