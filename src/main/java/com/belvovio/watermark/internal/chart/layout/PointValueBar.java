package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * A bar that the layout draws at a point of a series: its error bars (c:errBars, the minus and
 * plus lengths) or the box of its label beside a bar (the widths of its larger and smaller part),
 * placed at a position.
 */
class PointValueBar
{
    private final FloatPoint position = new FloatPoint();
    private float primaryValue;
    private float secondaryValue;

    final void setPosition(FloatPoint value)
    {
        value.copyTo(position);
    }

    /**
     * The length before the position (the minus error, the larger label part).
     */
    final void setPrimaryValue(float value)
    {
        primaryValue = value;
    }

    final void setMinusValue(float value)
    {
        primaryValue = value;
    }

    /**
     * The length after the position (the plus error, the smaller label part).
     */
    final void setSecondaryValue(float value)
    {
        secondaryValue = value;
    }

    final void setPlusValue(float value)
    {
        secondaryValue = value;
    }
}
