/*
 * Paints one fixed colour: create ignores its timing context and wraps the converted colour in a
 * PaintSource.
 */
package com.belvovio.watermark.internal.util;

/** A fill of one colour. */
class ColorScheme extends FontObject {
    private final Color2 color;

    ColorScheme(Color2 color) {
        this.color = color;
    }

    @Override
    PaintSource create(TimingContext context) {
        return new PaintSource(color.toColor());
    }
}
