package com.belvovio.watermark.internal.chart.layout;

/**
 * The hue, saturation and luminance effect of a blip (a:hsl, ECMA-376 Part 1, 20.1.8.39).
 */
interface HslElement
{
}
