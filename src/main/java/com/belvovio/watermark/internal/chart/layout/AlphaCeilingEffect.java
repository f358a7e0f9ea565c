package com.belvovio.watermark.internal.chart.layout;

/**
 * The alpha ceiling effect of a blip (a:alphaCeiling, ECMA-376 Part 1, 20.1.8.2): every alpha above zero
 * becomes fully opaque.
 */
interface AlphaCeilingEffect
{
}
