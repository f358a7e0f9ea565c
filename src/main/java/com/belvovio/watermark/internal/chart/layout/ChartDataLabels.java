package com.belvovio.watermark.internal.chart.layout;

/**
 * The data labels of a chart series (ECMA-376 Part 1, 21.2.2, c:dLbls): the format that all of
 * them share, and the label of each point.
 */
public interface ChartDataLabels
{
    /**
     * Whether the series shows any label.
     */
    boolean isVisible();

    /**
     * The number of labels, one for each point of the series.
     */
    int getCount();

    /**
     * The label of the point at the index.
     */
    DataPoint getPoint(int index);

    /**
     * The format that the labels of the series share.
     */
    DataLabelFormat getLabelFormat();

    /**
     * The chart the labels belong to.
     */
    ListCollection getChart();

    /**
     * The labels of the points, one by one.
     */
    com.belvovio.watermark.internal.lookup.Collections.IEnumerable<DataPoint> getPoints();

    /**
     * Hides every label (c:delete).
     */
    void hide();

    CellCollection getRootContainer();

    Document2 getDefaultStyle();

    com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2 getPointsIterable();

    java.util.Iterator iterator();

    /**
     * The series the labels belong to.
     */
    ChartSeries3 getSeries();

    /**
     * The format that the labels of the series share, the same as {@link #getLabelFormat()}.
     */
    default DataLabelFormat getLabelOptions()
    {
        return getLabelFormat();
    }

    /**
     * The format the labels share (see getLabelFormat), under the names the layouts read it by.
     */
    default DataLabelFormat getDefaultFormat()
    {
        return getLabelFormat();
    }

    default DataLabelFormat getDefaultLabelFormat()
    {
        return getLabelFormat();
    }

    default DataLabelFormat getLeaderSettings()
    {
        return getLabelFormat();
    }

    default DataLabelFormat getLeaderLineOptions()
    {
        return getLabelFormat();
    }
}
