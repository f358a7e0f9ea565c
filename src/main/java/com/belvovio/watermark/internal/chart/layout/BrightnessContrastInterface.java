package com.belvovio.watermark.internal.chart.layout;

/**
 * A brightness and contrast pair, as BrightnessContrastValues implements it.
 */
public interface BrightnessContrastInterface {
    float getBrightness();

    float getContrast();
}
