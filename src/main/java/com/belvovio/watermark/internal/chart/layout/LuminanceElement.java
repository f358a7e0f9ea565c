package com.belvovio.watermark.internal.chart.layout;

/**
 * The luminance effect of a blip (a:lum, ECMA-376 Part 1, 20.1.8.42): brightness and contrast.
 */
interface LuminanceElement
{
}
