package com.belvovio.watermark.internal.chart.layout;

/**
 * The alpha replace effect of a blip (a:alphaRepl, ECMA-376 Part 1, 20.1.8.8): every alpha is set to a
 * fixed value.
 */
interface AlphaReplEffect
{
}
