package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * A colour being computed: red, green, blue and alpha as floats in 0..1. The colour transforms
 * change the channels in place; toColorFormat turns the result into a Color2.
 */
class ArrowStyleState {
    static final ArrowStyleState BLACK = new ArrowStyleState(0.0F, 0.0F, 0.0F);

    public float red;
    public float green;
    public float blue;
    public float alpha;

    /**
     * An opaque colour.
     */
    ArrowStyleState(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = 1.0F;
    }

    ArrowStyleState(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    ArrowStyleState(ArrowStyleState other) {
        this.red = other.red;
        this.green = other.green;
        this.blue = other.blue;
        this.alpha = other.alpha;
    }

    /**
     * Each 0..255 channel of the colour divided by 255.
     */
    ArrowStyleState(Color2 color) {
        this.red = (color.getRed() & 0xFF) / 255.0F;
        this.green = (color.getGreen() & 0xFF) / 255.0F;
        this.blue = (color.getBlue() & 0xFF) / 255.0F;
        this.alpha = (color.getAlpha() & 0xFF) / 255.0F;
    }

    static ArrowStyleState ofRgb(float r, float g, float b) {
        return new ArrowStyleState(r, g, b);
    }

    static float clamp(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    /**
     * Sets red, green and blue from hue (degrees), saturation and lightness, the inverse of
     * ColorFormat.convertToHsl. Saturation and lightness are clamped to 0..1 here; alpha is kept.
     */
    void setHsl(float hue, float saturation, float lightness) {
        float s = clamp(saturation, 0.0F, 1.0F);
        float l = clamp(lightness, 0.0F, 1.0F);
        if (s == 0.0F) {
            this.red = l;
            this.green = l;
            this.blue = l;
            return;
        }
        float q = l < 0.5F ? l * (1.0F + s) : l + s - l * s;
        float p = 2.0F * l - q;
        float h = hue / 360.0F;
        this.red = hueToChannel(p, q, h + 1.0F / 3.0F);
        this.green = hueToChannel(p, q, h);
        this.blue = hueToChannel(p, q, h - 1.0F / 3.0F);
    }

    private static float hueToChannel(float p, float q, float t) {
        if (t < 0.0F) {
            t += 1.0F;
        }
        if (t > 1.0F) {
            t -= 1.0F;
        }
        if (t < 1.0F / 6.0F) {
            return p + (q - p) * 6.0F * t;
        }
        if (t < 0.5F) {
            return q;
        }
        if (t < 2.0F / 3.0F) {
            return p + (q - p) * (2.0F / 3.0F - t) * 6.0F;
        }
        return p;
    }

    /**
     * The channels as a Color2: each is clamped to 0..1, scaled to 0..255 and rounded half to
     * even; a NaN channel gives 0, as ColorValue does for its RGB bytes.
     */
    Color2 toColorFormat() {
        return Color2.fromArgb(toByte(alpha), toByte(red), toByte(green), toByte(blue));
    }

    Color2 toColor() {
        return toColorFormat();
    }

    private static int toByte(float channel) {
        return (int) Math.rint(clamp((Float.isNaN(channel) ? 0.0F : channel) * 255.0F, 0.0F, 255.0F));
    }

    boolean equalTo(ArrowStyleState other) {
        return other != null && red == other.red && green == other.green && blue == other.blue && alpha == other.alpha;
    }

    /** The colour, as the colour values read it. */
    Color2 toColorValue() {
        return toColor();
    }
}
