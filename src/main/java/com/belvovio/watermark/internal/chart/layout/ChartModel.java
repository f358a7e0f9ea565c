package com.belvovio.watermark.internal.chart.layout;

/**
 * The model of a chart's graphic frame (the c:chartSpace a p:graphicFrame holds, ECMA-376 Part 1,
 * 21.2.2.29): the data the frame is made with, and the container of the chart's parts. The chart
 * attaches itself when it is made.
 */
final class ChartModel extends ShapeContainer implements ShapeModel, ModelContainer {
    private Chart parentChart;

    /** The chart this is the model of. */
    Chart getParentChart() {
        return parentChart;
    }

    void setParentChart(Chart value) {
        parentChart = value;
    }

    private int linkType;

    /**
     * How the chart's data is held (c:externalData, ECMA-376 Part 1, 21.2.2.63): 0 in a workbook
     * embedded in the presentation, 1 in an external file the chart links to (a relationship with
     * TargetMode External); 0 until the chart's reader sets it.
     */
    int getLinkType() {
        return linkType;
    }

    void setLinkType(int value) {
        linkType = value;
    }

    /** The data of the chart: its chart groups and series. */
    ChartCategories getChartData() {
        return parentChart.getChartData();
    }

    /** The plot area of the chart (c:plotArea), whose chart gives the origin of its places. */
    LayoutInfo getPlotArea() {
        return parentChart.getLayout();
    }

    /** The chart the model belongs to is the part holding it. */
    @Override
    public CellCollection getParent() {
        return parentChart;
    }
}
