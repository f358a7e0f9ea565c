package com.belvovio.watermark.internal.chart.layout;

/**
 * The alpha modulate fixed effect of a blip (a:alphaModFix, ECMA-376 Part 1, 20.1.8.6): the alpha is
 * multiplied by a fixed percentage.
 */
interface AlphaModFixElement
{
    /** The percentage alpha is multiplied by (@amt, 100 by default). */
    float getAmount();
}
