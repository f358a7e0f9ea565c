package com.belvovio.watermark.internal.cells;

/**
 * What a format node took from its paragraph's font: whether that font supplied the colour.
 */
class FormatType36 {
    private boolean fontColor;

    boolean getFontColor() {
        return fontColor;
    }

    void setFontColor(boolean value) {
        fontColor = value;
    }
}
