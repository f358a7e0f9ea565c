package com.belvovio.watermark.internal.chart.layout;

/**
 * A tick mark of a category axis (ECMA-376 Part 1, 21.2.2.101 c:majorTickMark): a line one unit
 * wide placed in the axis' box, which also marks the bounds of a group of categories on a
 * multi-level axis.
 */
class TickMarkLayout extends ChartLayout3
{
    private final ChartAxis2 axis;

    TickMarkLayout(ChartAxis2 axis)
    {
        this.axis = axis;
    }

    /**
     * The axis the tick mark belongs to.
     */
    final ChartAxis2 getAxis()
    {
        return axis;
    }

    /**
     * Gives the tick mark its width and height.
     */
    final void setBounds(SizeValue size)
    {
        setSize(size);
    }

    /**
     * Places the tick mark along the axis: down a vertical axis, across a horizontal one.
     */
    final void setPosition(float value)
    {
        if (axis.isVertical())
        {
            setY(value);
        }
        else
        {
            setX(value);
        }
    }

    /**
     * Places the tick mark across the axis, from the edge of the axis' box.
     */
    final void setOffset(float value)
    {
        if (axis.isVertical())
        {
            setX(value);
        }
        else
        {
            setY(value);
        }
    }
}
