package com.belvovio.watermark.internal.chart.layout;

/**
 * The alpha floor effect of a blip (a:alphaFloor, ECMA-376 Part 1, 20.1.8.3): every alpha below full
 * opacity becomes zero.
 */
interface AlphaFloorEffect
{
}
