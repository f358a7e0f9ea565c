package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * The series of a chart group (the c:ser children of a c:barChart, c:lineChart ..., ECMA-376
 * Part 1, 21.2.2), in their order: a series that joins the group takes the group as its own, and
 * leaves it when it is taken out.
 */
class SeriesGroup implements ISeriesGroup, Iterable<ChartSeriesType>
{
    private final PieChartSettings group;
    private final ResizableList<ChartSeriesType> series = new ResizableList<ChartSeriesType>();

    SeriesGroup(PieChartSettings group)
    {
        this.group = group;
    }

    final void addSeries(ChartSeriesType item)
    {
        series.addItem(item);
        item.setPieSettings(group);
    }

    final void removeSeries(ChartSeriesType item)
    {
        series.removeItem(item);
        if (item.getGroup() == group)
            item.setPieSettings(null);
    }

    final int size()
    {
        return series.size();
    }

    final ChartSeries3 getItem(int index)
    {
        return series.get_Item(index);
    }

    @Override
    public final Iterator<ChartSeriesType> iterator()
    {
        return series.iterator();
    }
}
