package com.belvovio.watermark.internal.chart.layout;

/**
 * The workbook holding a chart's data, as ChartWorkbook implements it.
 */
public interface ContextProvider {

    /** The cells of a range of the chart's workbook, by its reference. */
    CellIterable getRange(String reference, boolean trim);

    /** The cells of a range (see getRange), under the names the series and category readers use. */
    default CellIterable createRange(String reference, boolean trim) {
        return getRange(reference, trim);
    }

    default CellIterable createCells(String reference, boolean trim) {
        return getRange(reference, trim);
    }
}
