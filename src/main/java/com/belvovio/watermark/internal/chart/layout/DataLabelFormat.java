package com.belvovio.watermark.internal.chart.layout;

/**
 * The format of data labels (ECMA-376 Part 1, 21.2.2, c:dLbl and c:dLbls): the number
 * format, the position, what a label shows and the separator of its parts, and the Office 2012
 * extensions (a label drawn as a callout, a label value taken from cells).
 */
public interface DataLabelFormat
{
    boolean isNumberFormatLinkedToSource();

    void setNumberFormatLinkedToSource(boolean value);

    String getNumberFormat();

    void setNumberFormat(String value);

    /**
     * The label position (dLblPos).
     */
    int getPosition();

    void setPosition(int value);

    boolean getShowLegendKey();

    void setShowLegendKey(boolean value);

    boolean getShowValue();

    void setShowValue(boolean value);

    boolean getShowCategoryName();

    void setShowCategoryName(boolean value);

    boolean getShowSeriesName();

    void setShowSeriesName(boolean value);

    boolean getShowPercentage();

    void setShowPercentage(boolean value);

    boolean getShowBubbleSize();

    void setShowBubbleSize(boolean value);

    boolean getShowLeaderLines();

    void setShowLeaderLines(boolean value);

    /**
     * Whether the labels show the values of a cell range (c15:showDataLabelsRange).
     */
    boolean getShowLabelValueFromCell();

    void setShowLabelValueFromCell(boolean value);

    /**
     * Whether the labels are drawn as callouts (the c15 ext's wedgeRectCallout shape).
     */
    boolean getShowLabelAsDataCallout();

    void setShowLabelAsDataCallout(boolean value);

    String getSeparator();

    void setSeparator(String value);

    /** The data labels' shape properties (c:spPr: fill and line). */
    PartDefault getLineFormat();

    /**
     * The shape properties of the labels (c:spPr: their fill and outline; see getLineFormat),
     * under the name the pie layouts read.
     */
    default PartDefault getFormat()
    {
        return getLineFormat();
    }

    /** The chart the label format belongs to. */
    ListCollection getChart();
}
