package com.belvovio.watermark.internal.util;

/**
 * The picture's brightness and contrast in the percent form of ColorAdjustment: 0..1, where 0.5
 * changes nothing. Brightness 0 takes every channel down by 255 and 1 up by 255. Contrast below
 * 0.5 flattens the colours towards mid grey (0 gives plain grey); above it they spread from mid
 * grey, by 0.5 / (1 - contrast), so 1 leaves only the extremes. Alpha is kept.
 */
public final class BrightnessContrastEffect implements ImageFilter.Effect {
    private static final float MID = 127.5f;

    private final float contrast;
    private final float brightness;
    private final float factor;
    private final float offset;

    public BrightnessContrastEffect(float contrast, float brightness) {
        this.contrast = contrast;
        this.brightness = brightness;
        float c = Math.max(0f, Math.min(1f, contrast));
        if (c <= 0.5f) {
            factor = c / 0.5f;
        } else if (c < 1f) {
            factor = 0.5f / (1f - c);
        } else {
            factor = Float.MAX_VALUE;
        }
        offset = (Math.max(0f, Math.min(1f, brightness)) - 0.5f) * 2f * 255f;
    }

    public float getContrast() {
        return contrast;
    }

    public float getBrightness() {
        return brightness;
    }

    public int apply(int argb) {
        int red = channel((argb >> 16) & 0xFF);
        int green = channel((argb >> 8) & 0xFF);
        int blue = channel(argb & 0xFF);
        return (argb & 0xFF000000) | (red << 16) | (green << 8) | blue;
    }

    private int channel(int value) {
        float spread = value - MID;
        float result = spread == 0f ? MID : spread * factor + MID;
        result += offset;
        if (result <= 0f) {
            return 0;
        }
        if (result >= 255f) {
            return 255;
        }
        return Math.round(result);
    }
}
