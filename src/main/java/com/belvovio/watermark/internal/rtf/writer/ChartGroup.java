package com.belvovio.watermark.internal.rtf.writer;

/**
 * A chart of one type in a plot area (ECMA-376 part 1, 21.2.2.145 plotArea: areaChart ...
 * bubbleChart).
 */
abstract class ChartGroup {

    private final ChartPropertySet properties = new ChartPropertySet();
    private final java.util.ArrayList<Series> series = new java.util.ArrayList<Series>();
    private final java.util.ArrayList<Integer> axisIds = new java.util.ArrayList<Integer>();

    /**
     * The group's properties by slot, as the chart reader numbers them; the drop lines (8), high
     * and low lines (6) and series lines (4) start with empty shape properties that the reader
     * reads into, the band formats (34) empty.
     */
    ChartGroup() {
        properties.setProperty(4, new ShapeStyle());
        properties.setProperty(6, new ShapeStyle());
        properties.setProperty(8, new ShapeStyle());
        properties.setProperty(34, new UpDownBarsFormat());
    }

    ChartPropertySet getProperties() {
        return properties;
    }

    void addSeries(Series value) {
        series.add(value);
    }

    /** Adds the id of an axis the group is plotted on (c:axId). */
    void addAxisId(int id) {
        axisIds.add(id);
    }

    /**
     * The type of the chart, in the order of the plot area's chart elements (21.2.2.145: 0 area,
     * 1 3-D area, 2 line, 3 3-D line, 4 stock, 5 radar, 6 scatter, 7 pie, 8 3-D pie, 9 doughnut,
     * 10 bar, 11 3-D bar, 12 of-pie, 13 surface, 14 3-D surface, 15 bubble).
     */
    abstract int getChartType();

    /**
     * Settles what the group's element left out once it is read; a group of most types has
     * nothing to settle.
     */
    void finishReading() {
    }

    private final java.util.ArrayList<ChartAxis> axes = new java.util.ArrayList<ChartAxis>();

    /**
     * Takes the axis as one the group is plotted on where the group names its id; the axes stand
     * in the order of the group's ids.
     */
    void bindAxis(ChartAxis axis) {
        int position = axisIds.indexOf(axis.getId());
        if (position < 0) {
            return;
        }
        int index = 0;
        while (index < axes.size() && axisIds.indexOf(axes.get(index).getId()) < position) {
            index++;
        }
        axes.add(index, axis);
    }

    /** The axes of the group, in the order of its ids (the category axis first). */
    java.util.List<ChartAxis> getAxes() {
        return axes;
    }
}
