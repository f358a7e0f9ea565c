package com.belvovio.watermark.internal.chart.layout;

/**
 * The alpha modulate effect of a blip (a:alphaMod, ECMA-376 Part 1, 20.1.8.5): the alpha is multiplied by
 * the alpha of the effect container it holds.
 */
interface AlphaModEffect
{
}
