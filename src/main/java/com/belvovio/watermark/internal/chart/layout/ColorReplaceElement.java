package com.belvovio.watermark.internal.chart.layout;

/**
 * The colour replacement effect of a blip (a:clrRepl, ECMA-376 Part 1, 20.1.8.18): every pixel takes the
 * effect's colour and keeps its alpha.
 */
interface ColorReplaceElement
{
    /** The colour the pixels take. */
    IColorFormat getColor();
}
