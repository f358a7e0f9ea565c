package com.belvovio.watermark.internal.chart.layout;

/**
 * The data table of a chart (c:dTable, ECMA-376 Part 1, 21.2.2.54), as DataTableFormat implements it:
 * its line format, whether it shows horizontal, vertical and outline borders (c:showHorzBorder,
 * c:showVertBorder, c:showOutline) and legend keys (c:showKeys), its chart, text format, root
 * container and default style.
 */
public interface ListItemCollection {
    PartDefault getLineFormat();

    boolean hasBorderHorizontal();

    void setBorderHorizontal(boolean value);

    boolean hasBorderOutline();

    void setBorderOutline(boolean value);

    boolean hasBorderVertical();

    void setBorderVertical(boolean value);

    boolean getShowLegendKey();

    void setShowLegendKey(boolean value);

    ListCollection getChart();

    CellCollection getRootContainer();

    Document2 getDefaultStyle();

    /** The text properties of the data table (c:dTable/c:txPr). */
    ChartContext getTextFormat();
}
