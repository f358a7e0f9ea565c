package com.belvovio.watermark.internal.chart.layout;

/**
 * The alpha inverse effect of a blip (a:alphaInv, ECMA-376 Part 1, 20.1.8.4): the alpha of every pixel
 * is inverted and its colour replaced with the effect's colour.
 */
interface AlphaInvEffect
{
}
