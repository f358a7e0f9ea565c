package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The layout of a chart group on its pair of axes (ECMA-376 Part 1, 21.2.2.16 c:barChart,
 * 21.2.2.97 c:lineChart and the other chart groups, with their c:axId): the series of the group,
 * the axis they are placed along (the category or x axis) and the axis of their values.
 */
abstract class AxisSeries extends ChartLayout3
{
    /**
     * The layouts of the group's series, in their order.
     */
    final ResizableList<ChartSeriesBase> seriesList = new ResizableList<ChartSeriesBase>();

    /**
     * The axis the series are placed along, and the axis of their values.
     */
    final ChartAxis2 firstAxis;
    final ChartAxis2 secondAxis;

    final ChartAxis2 categoryAxis;
    final ChartAxis2 valueAxis;
    final ChartAxis2 horizontalAxis;
    final ChartAxis2 verticalAxis;
    final ChartAxis2 axisScale;
    final AxisSeries axisGroup;

    protected AxisSeries(ChartAxis2 axis, ChartAxis2 pivotAxis)
    {
        this.firstAxis = axis;
        this.secondAxis = pivotAxis;
        this.categoryAxis = axis;
        this.valueAxis = pivotAxis;
        this.axisScale = axis;
        this.axisGroup = this;
        // A bar chart's category axis runs up the plot area, so its value axis is the horizontal one.
        this.horizontalAxis = axis != null && axis.isVertical() ? pivotAxis : axis;
        this.verticalAxis = axis != null && axis.isVertical() ? axis : pivotAxis;
    }

    /**
     * The axis the series are placed along.
     */
    final ChartAxis2 getCategoryAxis()
    {
        return categoryAxis;
    }

    /**
     * Adds a series' layout as a child of the group.
     */
    protected final void addSeries(ChartSeriesBase series)
    {
        addChild(series);
    }

    /**
     * Readies the group once its series are added: each series lays out its points.
     */
    protected void initialize()
    {
    }

    /**
     * The points of every series at one category, in the order of the series.
     */
    final LabelBase[] getPointsAt(int index)
    {
        LabelBase[] points = new LabelBase[seriesList.size()];
        for (int i = 0; i < seriesList.size(); i++)
        {
            points[i] = seriesList.get_Item(i).points.get_Item(index);
        }

        return points;
    }

    /**
     * The range of the group's series along the first axis: the first series gives it, the
     * others widen it.
     */
    final void getFirstAxisRange(double[] min, double[] max)
    {
        for (int i = 0; i < seriesList.size(); i++)
        {
            if (i == 0)
            {
                seriesList.get_Item(0).findMinMaxAll(min, max);
                continue;
            }

            double[] seriesMin = new double[1];
            double[] seriesMax = new double[1];
            seriesList.get_Item(i).findMinMaxAll(seriesMin, seriesMax);
            if (seriesMin[0] < min[0])
            {
                min[0] = seriesMin[0];
            }

            if (seriesMax[0] > max[0])
            {
                max[0] = seriesMax[0];
            }
        }
    }

    /**
     * The range of the group's values along the second axis: the first series gives it, the
     * others widen it.
     */
    final void getSecondAxisRange(double[] min, double[] max)
    {
        for (int i = 0; i < seriesList.size(); i++)
        {
            if (i == 0)
            {
                seriesList.get_Item(0).findMinMax(min, max);
                continue;
            }

            double[] seriesMin = new double[1];
            double[] seriesMax = new double[1];
            seriesList.get_Item(i).findMinMax(seriesMin, seriesMax);
            if (seriesMin[0] < min[0])
            {
                min[0] = seriesMin[0];
            }

            if (seriesMax[0] > max[0])
            {
                max[0] = seriesMax[0];
            }
        }
    }
}
