package com.belvovio.watermark.internal.chart.layout;

/**
 * What a theme override belongs to (ECMA-376 Part 1, 14.2.7: a chart part may hold an
 * a:themeOverride): the host, and the colour context the override's colours resolve in, which
 * each kind of host gives.
 */
public abstract class ThemeHost implements CellCollection
{
    private final Object hostChart;

    ThemeHost(Object hostChart)
    {
        this.hostChart = hostChart;
    }

    /**
     * The host the override belongs to.
     */
    final Object getHostChart()
    {
        return hostChart;
    }

    /**
     * The colour context the override's colours resolve in.
     */
    abstract ColorContext getOwnerChartArea();

    /**
     * The host is the part holding the override, where it is one.
     */
    @Override
    public CellCollection getParent()
    {
        return hostChart instanceof CellCollection ? (CellCollection) hostChart : null;
    }
}
