package com.belvovio.watermark.internal.css.core.pd.internal.values;

import com.belvovio.watermark.internal.c.a.pd.internal.cssvalues.ColorValue;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;

/**
 * Makes color values from their components and the text that names them.
 */
public final class ColorValues {

    private ColorValues() {
    }

    /** An opaque color. */
    public static AttributeReference create(float red, float green, float blue, String text) {
        return new ColorValue(red, green, blue, 1.0f, text);
    }

    /**
     * A color with its alpha given first, as in ARGB order: transparent is (0, 255, 255, 255).
     */
    public static AttributeReference create(float alpha, float red, float green, float blue, String text) {
        return new ColorValue(red, green, blue, alpha, text);
    }

    /** An opaque color of 0-255 components, written as CSS rgb(). */
    public static AttributeReference fromRgb(float red, float green, float blue) {
        return create(red, green, blue, "rgb(" + format(red) + ", " + format(green) + ", " + format(blue) + ")");
    }

    private static String format(float value) {
        return value == (long) value ? Long.toString((long) value) : Float.toString(value);
    }
}
