package com.belvovio.watermark.internal.chart.layout;

/**
 * The fill overlay effect of an effect container (a:fillOverlay, ECMA-376 Part 1, 20.1.8.29): a fill
 * blended over the shape with a blend mode.
 */
interface FillOverlayElement
{
    /** The blend mode (@blend, ST_BlendMode). */
    int getBlend();

    void setBlend(int value);

    /** The fill blended over the shape. */
    ILineFormat getFillFormat();
}
