package com.belvovio.watermark.internal.c.a.pd.internal.cssom;

import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;

/**
 * The components of a CSS color (DOM Level 2 Style, RGBColor, with alpha): red, green and blue
 * from 0 to 255 and alpha from 0 to 1, each a number value.
 */
public class RgbColor {
    private final AttributeReference red;
    private final AttributeReference green;
    private final AttributeReference blue;
    private final AttributeReference alpha;

    public RgbColor(AttributeReference red, AttributeReference green, AttributeReference blue, AttributeReference alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public AttributeReference getRed() {
        return red;
    }

    public AttributeReference getGreen() {
        return green;
    }

    public AttributeReference getBlue() {
        return blue;
    }

    public AttributeReference getAlpha() {
        return alpha;
    }
}
