package com.belvovio.watermark.internal.chart.layout;

/**
 * The data label of one point of a series (ECMA-376 Part 1, 21.2.2, c:dLbl).
 */
public interface DataPoint
{
    /**
     * The label's own format.
     */
    DataLabelFormat getLabelFormat();

    boolean isVisible();

    /**
     * The cell whose value the label shows when it takes its value from cells, or null.
     */
    CellBase2 getLabel();

    /**
     * Links the label to the cell whose value it shows (the series' label range, as the chart's
     * reader binds each label to its cell); null unlinks it.
     */
    void setLabel(CellBase2 value);

    /**
     * The label's own text (c:tx/c:rich).
     */
    TextFrame getTextFrame();
}
