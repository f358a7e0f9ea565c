package com.belvovio.watermark.internal.rtf.writer;

/**
 * The font and colour a chart's text takes where its elements give none.
 */
final class ChartTextStyle {
    private final ChartFont font;
    private final ColorInfo color;

    ChartTextStyle(ChartFont font, ColorInfo color) {
        this.font = font;
        this.color = color;
    }

    ChartFont getFont() {
        return font;
    }

    ColorInfo getColor() {
        return color;
    }
}
