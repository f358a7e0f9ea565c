package com.belvovio.watermark.internal.chart.layout;

/**
 * The data of a chart (its series and categories and the workbook they come from), as ChartData
 * implements it.
 */
public interface ChartCategories {
    CategoryList getPrimaryCategories();

    boolean getUseSecondaryCategories();

    void setUseSecondaryCategories(boolean value);

    CategoryList getSecondaryCategories();

    Aliases getLookup();

    ContextProvider getContext();

    /**
     * The chart groups of the chart, sorted by type.
     */
    SeriesGroupList getIndex();
}
