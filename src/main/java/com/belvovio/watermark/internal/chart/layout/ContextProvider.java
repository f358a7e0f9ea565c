package com.belvovio.watermark.internal.chart.layout;

/**
 * The workbook holding a chart's data, as ChartWorkbook implements it.
 */
public interface ContextProvider {

    /** The cells of a range of the chart's workbook, by its reference. */
    CellIterable getRange(String reference, boolean trim);
}
