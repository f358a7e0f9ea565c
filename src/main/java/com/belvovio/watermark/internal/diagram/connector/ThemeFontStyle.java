package com.belvovio.watermark.internal.diagram.connector;

/**
 * The text style a theme gives the shapes of a diagram: the colour of their text.
 */
class ThemeFontStyle {
    private final ColorValue color;

    ThemeFontStyle(ColorValue color) {
        this.color = color;
    }

    ColorValue getColor() {
        return color;
    }
}
