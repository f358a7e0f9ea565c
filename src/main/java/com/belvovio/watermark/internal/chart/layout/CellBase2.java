package com.belvovio.watermark.internal.chart.layout;

/**
 * A cell of a chart's data sheet.
 */
public interface CellBase2
{
    int getRow();

    int getColumn();

    /**
     * The cell's value: a number, a string, or null.
     */
    Object getValue();

    boolean isHidden();

    String getCustomNumberFormat();

    /**
     * The sheet the cell is on.
     */
    WorksheetBase getWorksheet();
}
