package com.belvovio.watermark.internal.rtf.writer;

/**
 * What the chart reader gathers for a plot area while it reads it.
 */
class PlotAreaBuilder {
    /** What is read of the plot area of the chart (c:plotArea). */
    PlotAreaBuilder(PlotArea plotArea) {
        this.plotArea = plotArea;
    }

    private DataTable dataTable;

    DataTable getDataTable() {
        return dataTable;
    }

    void setDataTable(DataTable value) {
        dataTable = value;
    }

    private OfficeElement extensions;

    OfficeElement getExtensions() {
        return extensions;
    }

    void setExtensions(OfficeElement value) {
        extensions = value;
    }

    private final PlotArea plotArea;
    private final ShapeStyle style = new ShapeStyle();
    private final java.util.ArrayList<ChartGroup> chartGroups = new java.util.ArrayList<ChartGroup>();
    private ManualLayout layout;

    /** The plot area's shape properties (c:spPr). */
    ShapeStyle getStyle() {
        return style;
    }

    /** The chart groups read, in order. */
    java.util.ArrayList<ChartGroup> getChartGroups() {
        return chartGroups;
    }

    void addChartGroup(ChartGroup group) {
        chartGroups.add(group);
    }

    /** The layout of the plot area (c:layout); null where it gives none. */
    ManualLayout getLayout() {
        return layout;
    }

    void setLayout(ManualLayout value) {
        layout = value;
    }

    private final com.belvovio.watermark.internal.util.IndexedMap axes = new com.belvovio.watermark.internal.util.IndexedMap();

    /** The axes read (c:catAx, c:valAx, c:dateAx, c:serAx), by their ids. */
    com.belvovio.watermark.internal.util.IndexedMap getAxes() {
        return axes;
    }

    /** Adds an axis, bound to this plot area and to the chart groups plotted on it. */
    void addAxis(ChartAxis axis) {
        axes.set(axis.getId(), axis);
        axis.setChartGroup(this);
        for (ChartGroup group : chartGroups) {
            group.bindAxis(axis);
        }
    }

    /** The axis of the id; null where none is read. */
    ChartAxis findAxis(int id) {
        return (ChartAxis) axes.get(id);
    }
}
