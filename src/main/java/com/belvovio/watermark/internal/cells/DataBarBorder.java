package com.belvovio.watermark.internal.cells;

/**
 * The border of the bars of a data bar: none (0) or solid (1), and its colour.
 */
class DataBarBorder {
    private int type;
    private ColorValue color = new ColorValue(true);

    int getType() {
        return type;
    }

    void setType(int value) {
        this.type = value;
    }

    ColorValue getColor() {
        return color;
    }
}
