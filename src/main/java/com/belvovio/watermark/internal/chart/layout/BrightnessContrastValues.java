/*
 * Holds a brightness and a contrast fixed at construction and returns them through the
 * BrightnessContrastInterface getters; nothing here changes or checks them.
 */
package com.belvovio.watermark.internal.chart.layout;

public class BrightnessContrastValues extends ShadowBase implements BrightnessContrastInterface
{
    private float brightness;
    private float contrast;

    BrightnessContrastValues(float brightness, float contrast)
    {
        this.brightness = brightness;
        this.contrast = contrast;
    }

    @Override
    public float getBrightness()
    {
        return brightness;
    }

    @Override
    public float getContrast()
    {
        return contrast;
    }
}
