package com.belvovio.watermark.internal.chart.layout;

/**
 * A hue and an amount, as HueAmountPair implements it.
 */
public interface IHueAmountPair {
    float getHue();

    float getAmount();
}
