package com.belvovio.watermark.internal.chart.layout;

/**
 * A chart (c:chartSpace/c:chart, ECMA-376 Part 1, 21.2.2.27), as Chart implements it: whether only
 * visible cells are plotted (c:plotVisOnly), how blank cells show (c:dispBlanksAs), whether it
 * has a title, a data table (c:dTable) and a legend, its style (c:style), its type and its text
 * context.
 */
public interface ListCollection {
    /** The colour context of the chart: the slide it stands on, whose theme gives its colours. */
    ColorContext getColorContext();

    boolean getPlotVisibleCellsOnly();

    void setPlotVisibleCellsOnly(boolean value);

    int getDisplayBlanksAs();

    void setDisplayBlanksAs(int value);

    boolean hasTitle();

    void setTitle(boolean value);

    boolean hasDataTable();

    void setDataTable(boolean value);

    boolean hasLegend();

    void setLegend(boolean value);

    int getStyle();

    void setStyle(int value);

    int getType();

    ChartContext getContext();

    ChartCategories getSeries();

    /** The legend (c:legend). */
    LegendInfo getLegendFormat();

    /** The floor of a 3-D chart (c:floor). */
    WallInfo getFloor();

    /** The side wall of a 3-D chart (c:sideWall). */
    WallInfo getSideWall();

    /** The back wall of a 3-D chart (c:backWall). */
    WallInfo getBackWall();

    /** The chart's title (c:title). */
    ChartTitleInfo getTitleFormat();

    /** The chart's data table (c:dTable). */
    ListItemCollection getDataTableFormat();

    /** The plot area with its axes (c:plotArea). */
    AxesInfo getAxes();

    /** The chart's 3-D view (c:view3D). */
    DataPointsInfo getDataPoints();

    /** The chart's own theme (its theme override), or null. */
    ThemeInfo getTheme();

    /** The shapes drawn over the chart (c:userShapes). */
    PlotAreaInfo getPlotArea();

    /** The chart itself, as the holder of these settings. */
    ListCollection getListCollection();

    /** The presentation the chart belongs to. */
    Document2 getSettings();

    /** The colour context of the chart (see getColorContext), as the chart's elements read it. */
    default ColorContext getColorFormat() {
        return getColorContext();
    }

    /**
     * The colour context and the presentation of the chart (see getColorContext, getSettings),
     * under the names its trendlines read them by.
     */
    default ColorContext getFontColor() {
        return getColorContext();
    }

    default Document2 getFontSize() {
        return getSettings();
    }

    /**
     * The root of the chart's parts (the chart itself, which holds them) and the presentation it
     * belongs to (see getSettings), as the chart's data labels and data table give them on.
     */
    default CellCollection getRootContainer() {
        return this instanceof CellCollection ? (CellCollection) this : null;
    }

    default Document2 getDefaultStyle() {
        return getSettings();
    }

    /**
     * The chart's data (see getSeries), as the chart's writer reads its categories.
     */
    default ChartCategories getCategories() {
        return getSeries();
    }

    /**
     * The colour context and the presentation of the chart, as its data labels' settings read them.
     */
    default ColorContext getOwnerTextFormat() {
        return getColorContext();
    }

    default Document2 getOwnerFillFormat() {
        return getSettings();
    }
}
