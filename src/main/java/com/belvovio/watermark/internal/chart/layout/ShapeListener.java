package com.belvovio.watermark.internal.chart.layout;

/**
 * The colour a format is applied with when it comes from a theme's style matrix: the placeholder
 * colour (a:phClr, ECMA-376 Part 1, 20.1.2.3.29) that the referring style supplies, as its colour
 * value and its colour format. The default carries none.
 */
final class ShapeListener {
    static final ShapeListener DEFAULT_LISTENER = new ShapeListener(null, null);

    private final ArrowStyleState placeholderColor;
    private final ColorFormat placeholderFormat;

    ShapeListener(ArrowStyleState placeholderColor, ColorFormat placeholderFormat) {
        this.placeholderColor = placeholderColor;
        this.placeholderFormat = placeholderFormat;
    }

    /**
     * The placeholder colour's value; null when the format is applied without one.
     */
    ArrowStyleState getPlaceholderColor() {
        return placeholderColor;
    }
}
