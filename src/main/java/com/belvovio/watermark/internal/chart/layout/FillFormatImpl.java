package com.belvovio.watermark.internal.chart.layout;

/**
 * The fill settings of one data point that its series gives it: c:invertIfNegative (ECMA-376
 * Part 1, 21.2.2.86), whether the fill of a point with a negative value is drawn inverted.
 */
class FillFormatImpl
{
    private boolean invertIfNegative;

    final boolean getInvertIfNegative()
    {
        return invertIfNegative;
    }

    final void setInvertIfNegative(boolean value)
    {
        invertIfNegative = value;
    }
}
