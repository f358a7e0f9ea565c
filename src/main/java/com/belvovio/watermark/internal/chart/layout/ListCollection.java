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
}
