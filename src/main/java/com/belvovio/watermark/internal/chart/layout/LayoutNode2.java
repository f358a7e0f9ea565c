package com.belvovio.watermark.internal.chart.layout;

/**
 * A point of a trendline (ECMA-376 Part 1, 21.2.2.211 c:trendline): the x of a source point and
 * the value that the fitted curve gives there. The trendline classes name the two each their own
 * way: x is the value, y the position.
 */
class LayoutNode2
{
    private double x = Double.NaN;
    private double y = Double.NaN;

    final double getX()
    {
        return x;
    }

    final void setX(double value)
    {
        x = value;
    }

    final double getY()
    {
        return y;
    }

    final void setY(double value)
    {
        y = value;
    }

    final double getXValue()
    {
        return x;
    }

    final void setXValue(double value)
    {
        x = value;
    }

    final void setYValue(double value)
    {
        y = value;
    }

    final double getValue()
    {
        return x;
    }

    final void setValue(double value)
    {
        x = value;
    }

    final double getPosition()
    {
        return y;
    }

    final void setPosition(double value)
    {
        y = value;
    }
}
