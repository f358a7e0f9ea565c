package com.belvovio.watermark.internal.util;

/**
 * The picture adjustments of a shape's image: colour mode (0 colour, 1 grayscale, 2 black and
 * white) and brightness and contrast in the percent form 0..1, where 0.5 changes nothing.
 */
public final class ColorAdjustment {
    private static final float DEFAULT_VALUE = 0.5f;
    private static final float TOLERANCE = 1e-6f;

    private final int colorMode;
    private final float contrast;
    private final float brightness;

    public ColorAdjustment(int colorMode, float contrast, float brightness) {
        this.colorMode = colorMode;
        this.contrast = contrast;
        this.brightness = brightness;
    }

    public int getColorMode() {
        return colorMode;
    }

    public float getContrast() {
        return contrast;
    }

    public float getBrightness() {
        return brightness;
    }

    public static boolean isDefaultBrightness(float brightness) {
        return Math.abs(brightness - DEFAULT_VALUE) < TOLERANCE;
    }

    public static boolean isDefaultContrast(float contrast) {
        return Math.abs(contrast - DEFAULT_VALUE) < TOLERANCE;
    }
}
