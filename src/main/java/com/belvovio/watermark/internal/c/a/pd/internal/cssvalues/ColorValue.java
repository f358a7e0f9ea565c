package com.belvovio.watermark.internal.c.a.pd.internal.cssvalues;

import com.belvovio.watermark.internal.c.a.pd.internal.cssom.RgbColor;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import com.belvovio.watermark.internal.css.core.pd.internal.values.NumericValues;

/**
 * A color value: its components, and the text it was given by, such as a color keyword (null when
 * it was given by its components alone).
 */
public class ColorValue extends AttributeReference {
    private final RgbColor rgbColor;
    private final String text;

    public ColorValue(float red, float green, float blue, float alpha, String text) {
        super(CSS_RGBCOLOR, 0, null);
        this.rgbColor = new RgbColor(NumericValues.create(red, CSS_NUMBER), NumericValues.create(green, CSS_NUMBER),
                NumericValues.create(blue, CSS_NUMBER), NumericValues.create(alpha, CSS_NUMBER));
        this.text = text;
    }

    public RgbColor getRgbColor() {
        return rgbColor;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getCssText() {
        if (text != null) {
            return text;
        }
        String rgb = formatNumber(rgbColor.getRed().getFloatValue(CSS_NUMBER)) + ", "
                + formatNumber(rgbColor.getGreen().getFloatValue(CSS_NUMBER)) + ", "
                + formatNumber(rgbColor.getBlue().getFloatValue(CSS_NUMBER));
        float alpha = rgbColor.getAlpha().getFloatValue(CSS_NUMBER);
        return alpha == 1.0f ? "rgb(" + rgb + ")" : "rgba(" + rgb + ", " + formatNumber(alpha) + ")";
    }

    @Override
    public ColorValue getColorValue() {
        return this;
    }

    /** The red, green, blue and alpha components, in that order. */
    @Override
    public com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeList getNestedValue() {
        com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeList components =
                new com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeList();
        components.add(rgbColor.getRed());
        components.add(rgbColor.getGreen());
        components.add(rgbColor.getBlue());
        components.add(rgbColor.getAlpha());
        return components;
    }

    /**
     * The colour as an AWT colour: red, green and blue 0 to 255 (CSS Color 3 4.2.1, clamped),
     * alpha 0 to 1 scaled to 0 to 255.
     */
    public java.awt.Color toAwtColor() {
        return new java.awt.Color(channel(rgbColor.getRed().getFloatValue(CSS_NUMBER)),
                channel(rgbColor.getGreen().getFloatValue(CSS_NUMBER)),
                channel(rgbColor.getBlue().getFloatValue(CSS_NUMBER)),
                channel(rgbColor.getAlpha().getFloatValue(CSS_NUMBER) * 255f));
    }

    private static int channel(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
