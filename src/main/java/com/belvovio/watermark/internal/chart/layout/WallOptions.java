package com.belvovio.watermark.internal.chart.layout;

/**
 * The chart style's options for the points of a chart (c:style, ECMA-376 Part 1, 21.2.2.194):
 * whether the style's colours are given to the points whose colours vary (in force until the
 * chart's reader turns them off), and the styles of the slices of its pies and doughnuts.
 */
class WallOptions
{
    private final Chart chart;
    private final PieStyles pieStyles = new PieStyles();
    private boolean enabled = true;

    WallOptions(Chart chart)
    {
        this.chart = chart;
    }

    final boolean isEnabled()
    {
        return enabled;
    }

    final void setEnabled(boolean value)
    {
        enabled = value;
    }

    final PieStyles getPieStyles()
    {
        return pieStyles;
    }
}
