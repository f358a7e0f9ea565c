package com.belvovio.watermark.internal.chart.layout;

/**
 * The values of the alpha ceiling effect (ECMA-376 Part 1, 20.1.8, a:alphaCeiling), which has none:
 * every pixel with some alpha becomes opaque.
 */
interface PixelProcessor
{
}
