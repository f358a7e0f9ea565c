/*
 * Holds one sparkline group's settings as plain values, and its getters and setters only store and
 * return them. The sparklines list and the owner list are handed out by reference, so callers
 * change them in place.
 */
package com.belvovio.watermark.internal.cells;

/**
 * A group of sparklines of a worksheet (MS-XLSB BrtBeginSparklineGroup): its type (0 line,
 * 1 column, 2 win/loss), how empty cells are plotted, its colours, the vertical axis bounds, the
 * line weight and its sparklines.
 */
class SparklineGroup {
    int flags;
    byte[] rangeFormula;
    double maxValue;
    double minValue;
    /**
     * Stored as given; nothing here limits it to 0, 1 or 2.
     */
    private int type;
    private int plotEmptyCellsType;
    /**
     * The colour fields start null and no accessor supplies a default, so readers must handle a
     * missing colour.
     */
    private ValueReference seriesColor;
    private ValueReference negativeColor;
    private ValueReference axisColor;
    private ValueReference markersColor;
    private ValueReference firstColor;
    private ValueReference lastColor;
    private ValueReference highColor;
    private ValueReference lowColor;
    private int verticalAxisMaxValueType;
    private int verticalAxisMinValueType;
    /**
     * Stored as given, with no unit conversion or range check.
     */
    private double lineWeight;
    /**
     * Created empty with the group; getSparklines returns this same list, so callers add
     * sparklines to it directly.
     */
    private java.util.ArrayList<SeriesEntry> sparklines = new java.util.ArrayList<SeriesEntry>();
    /**
     * The list this group belongs to, set once at construction; the constructor does not add the
     * group to it.
     */
    private java.util.ArrayList<SparklineGroup> owner;

    /**
     * Only stores the owner list; every setting keeps its Java default until a setter runs.
     */
    SparklineGroup(java.util.ArrayList<SparklineGroup> owner) {
        this.owner = owner;
    }

    int getType() {
        return type;
    }

    void setType(int value) {
        this.type = value;
    }

    int getPlotEmptyCellsType() {
        return plotEmptyCellsType;
    }

    void setPlotEmptyCellsType(int value) {
        this.plotEmptyCellsType = value;
    }

    ValueReference getSeriesColor() {
        return seriesColor;
    }

    void setSeriesColor(ValueReference value) {
        this.seriesColor = value;
    }

    ValueReference getNegativeColor() {
        return negativeColor;
    }

    void setNegativeColor(ValueReference value) {
        this.negativeColor = value;
    }

    ValueReference getAxisColor() {
        return axisColor;
    }

    void setAxisColor(ValueReference value) {
        this.axisColor = value;
    }

    ValueReference getMarkersColor() {
        return markersColor;
    }

    void setMarkersColor(ValueReference value) {
        this.markersColor = value;
    }

    ValueReference getFirstColor() {
        return firstColor;
    }

    void setFirstColor(ValueReference value) {
        this.firstColor = value;
    }

    ValueReference getLastColor() {
        return lastColor;
    }

    void setLastColor(ValueReference value) {
        this.lastColor = value;
    }

    ValueReference getHighColor() {
        return highColor;
    }

    void setHighColor(ValueReference value) {
        this.highColor = value;
    }

    ValueReference getLowColor() {
        return lowColor;
    }

    void setLowColor(ValueReference value) {
        this.lowColor = value;
    }

    int getVerticalAxisMaxValueType() {
        return verticalAxisMaxValueType;
    }

    void setVerticalAxisMaxValueType(int value) {
        this.verticalAxisMaxValueType = value;
    }

    int getVerticalAxisMinValueType() {
        return verticalAxisMinValueType;
    }

    void setVerticalAxisMinValueType(int value) {
        this.verticalAxisMinValueType = value;
    }

    double getLineWeight() {
        return lineWeight;
    }

    void setLineWeight(double value) {
        this.lineWeight = value;
    }

    /**
     * Returns the live list, not a copy.
     */
    java.util.ArrayList<SeriesEntry> getSparklines() {
        return sparklines;
    }

    /**
     * The same list that was passed to the constructor.
     */
    java.util.ArrayList<SparklineGroup> getOwner() {
        return owner;
    }
}
