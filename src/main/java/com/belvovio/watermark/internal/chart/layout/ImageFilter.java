package com.belvovio.watermark.internal.chart.layout;

/**
 * The values of the grayscale effect (ECMA-376 Part 1, 20.1.8.34, a:grayscl), which has none:
 * every pixel takes the luminance of its colour.
 */
interface ImageFilter
{
}
