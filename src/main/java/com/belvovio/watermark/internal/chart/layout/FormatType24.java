package com.belvovio.watermark.internal.chart.layout;

/**
 * The values of the hue, saturation, luminance effect (ECMA-376 Part 1, 20.1.8, a:hsl).
 */
interface FormatType24
{
    float getHue();

    float getSaturation();

    float getLuminance();
}
