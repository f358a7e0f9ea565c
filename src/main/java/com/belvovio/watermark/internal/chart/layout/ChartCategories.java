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

    /** The series of all chart groups (see getLookup), under the names the chart layouts read. */
    default Aliases getSeriesCollection() {
        return getLookup();
    }

    default Aliases getSeriesList() {
        return getLookup();
    }

    default Aliases getSeries() {
        return getLookup();
    }

    /** The chart groups (see getIndex), under the name the bar layout reads. */
    default SeriesGroupList getChartTypes() {
        return getIndex();
    }
}
