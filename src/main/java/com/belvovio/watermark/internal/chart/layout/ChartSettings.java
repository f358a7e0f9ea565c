package com.belvovio.watermark.internal.chart.layout;

/**
 * The settings of a chart group (c:pieChart, c:barChart ... ECMA-376 Part 1, 21.2.2), as
 * PieChartSettings implements it: its chart type, whether it plots on the secondary axes, its gap
 * width and depth (c:gapWidth, c:gapDepth), how a pie-of-pie splits (c:splitType), its chart and
 * colour context.
 */
public interface ChartSettings {
    int getType();

    boolean getPlotOnSecondAxis();

    int getGapWidth();

    int getGapDepth();

    int getPieSplitBy();

    ListCollection getChart();

    ColorContext getColorContext();

    /** The presentation the chart belongs to (null while no chart holds this part). */
    Document2 getSettings();

    /** The options of a bar chart group (c:barChart). */
    IBarChartOptions getBarChartOptions();

    /** The data points of the group (c:dPt of a group that varies its colours by point). */
    IDataPoints getDataPoints();

    /** The series of the group. */
    ISeriesGroup getSeriesGroup();

    /** The series of the group at the index. */
    ChartSeries3 getItem(int index);

    /** The group's settings (gap width, gap depth...): the group itself gives them. */
    default ChartSettings getGroupSettings() {
        return this;
    }
}
