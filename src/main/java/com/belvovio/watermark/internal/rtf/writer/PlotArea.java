/*
 * Gathers, beside the plot area proper, chart-level settings read with it: the title, the legend,
 * the 3-D view, whether blanks and hidden cells are shown, and whether the automatic title is
 * deleted. The chart groups and axes sit in the PlotAreaBuilder held here. All fields are plain
 * values with no checks; the reference fields stay null until they are set.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * The plot area of a chart (ECMA-376 part 1, 21.2.2.145 plotArea).
 */
class PlotArea extends ChartElement {

    private boolean autoTitleDeleted;

    boolean isAutoTitleDeleted() {
        return autoTitleDeleted;
    }

    void setAutoTitleDeleted(boolean value) {
        autoTitleDeleted = value;
    }

    /**
     * This is 0 until it is set; the value is stored as given, without checking its range.
     */
    private int displayBlanksAs;

    int getDisplayBlanksAs() {
        return displayBlanksAs;
    }

    void setDisplayBlanksAs(int value) {
        displayBlanksAs = value;
    }

    private OfficeElement extensions;

    OfficeElement getExtensions() {
        return extensions;
    }

    void setExtensions(OfficeElement value) {
        extensions = value;
    }

    private ChartLegend legend;

    ChartLegend getLegend() {
        return legend;
    }

    void setLegend(ChartLegend value) {
        legend = value;
    }

    private PivotFormats pivotFormats;

    PivotFormats getPivotFormats() {
        return pivotFormats;
    }

    void setPivotFormats(PivotFormats value) {
        pivotFormats = value;
    }

    /**
     * The builder keeps the PlotArea it was constructed with in a final field, so this setter
     * changes only this side of the link.
     */
    private PlotAreaBuilder plotArea;

    PlotAreaBuilder getPlotArea() {
        return plotArea;
    }

    void setPlotArea(PlotAreaBuilder value) {
        plotArea = value;
    }

    private boolean plotVisibleOnly;

    boolean isPlotVisibleOnly() {
        return plotVisibleOnly;
    }

    void setPlotVisibleOnly(boolean value) {
        plotVisibleOnly = value;
    }

    private boolean showDataLabelsOverMax;

    boolean isShowDataLabelsOverMax() {
        return showDataLabelsOverMax;
    }

    void setShowDataLabelsOverMax(boolean value) {
        showDataLabelsOverMax = value;
    }

    private ChartTitle title;

    ChartTitle getTitle() {
        return title;
    }

    void setTitle(ChartTitle value) {
        title = value;
    }

    /**
     * This is null until it is set; the getter does not create a default view.
     */
    private View3D view3D;

    View3D getView3D() {
        return view3D;
    }

    void setView3D(View3D value) {
        view3D = value;
    }

    /**
     * The walls and the floor are typed as CategoryAxis and stay null until set. Unlike the
     * builder's style, no default is created for them.
     */
    private CategoryAxis backWall;
    private CategoryAxis floor;
    private CategoryAxis sideWall;

    /** The back wall of a 3-D chart (c:backWall). */
    CategoryAxis getBackWall() {
        return backWall;
    }

    void setBackWall(CategoryAxis value) {
        backWall = value;
    }

    /** The floor of a 3-D chart (c:floor). */
    CategoryAxis getFloor() {
        return floor;
    }

    void setFloor(CategoryAxis value) {
        floor = value;
    }

    /** The side wall of a 3-D chart (c:sideWall). */
    CategoryAxis getSideWall() {
        return sideWall;
    }

    void setSideWall(CategoryAxis value) {
        sideWall = value;
    }
}
