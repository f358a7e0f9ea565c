package com.belvovio.watermark.internal.chart.layout;

/**
 * The workbook holding a chart's data, as ChartWorkbook implements it.
 */
public interface ContextProvider {

}
