package com.belvovio.watermark.internal.chart.layout;

/**
 * The colour change effect of a blip (a:clrChange, ECMA-376 Part 1, 20.1.8.16): pixels of one colour
 * (a:clrFrom) are drawn in another (a:clrTo).
 */
interface ColorChangeElement
{
    /** The colour changed from (a:clrFrom). */
    IColorFormat getStartColor();

    /** The colour changed to (a:clrTo). */
    IColorFormat getEndColor();
}
