package com.belvovio.watermark.internal.chart.layout;

/**
 * Sizes the chart legend's layout shares with the label layouts.
 */
final class LayoutConstants
{
    /**
     * The width of the key of a series drawn with a line: a stretch of its line as long as a data
     * label's legend key takes it at most.
     */
    static final float fillMinimum = 27f;

    private LayoutConstants()
    {
    }
}
