package com.belvovio.watermark.internal.chart.layout;

/**
 * The format of a data label (c:dLbl or the series' c:dLbls, ECMA-376 Part 1, 21.2.2.47 and
 * 21.2.2.49): the parts it shows, their number format and separator (the options), and the text
 * properties (c:txPr) its font and colour come from.
 */
class LabelFormat
{
    private final DataLabelFormat options;
    private final ChartContext textFormat;

    LabelFormat(DataLabelFormat options, ChartContext textFormat)
    {
        this.options = options;
        this.textFormat = textFormat;
    }

    final DataLabelFormat getOptions()
    {
        return options;
    }

    final ChartContext getTextFormat()
    {
        return textFormat;
    }

    /**
     * Whether the label shows any part: the legend key (c:showLegendKey), the value (c:showVal),
     * the category name (c:showCatName), the series name (c:showSerName), the percentage
     * (c:showPercent) or the bubble size (c:showBubbleSize).
     */
    final boolean isVisible()
    {
        return options.getShowLegendKey() || options.getShowValue() || options.getShowCategoryName()
                || options.getShowSeriesName() || options.getShowPercentage() || options.getShowBubbleSize();
    }

    /**
     * The number format of the value part (c:numFmt/@formatCode); empty when the label takes the
     * format of its source (c:numFmt/@sourceLinked).
     */
    final String getValueFormat()
    {
        return options.isNumberFormatLinkedToSource() ? "" : options.getNumberFormat();
    }

    /**
     * The number format of the category part: the label holds one c:numFmt, which a numeric
     * category takes as well.
     */
    final String getCategoryFormat()
    {
        return getValueFormat();
    }

    private float x = Float.NaN;
    private float y = Float.NaN;

    /**
     * The label's place set by a manual layout (c:dLbl/c:layout/c:manualLayout c:x, c:y), as
     * fractions of the chart's size; NaN while the layout places the label itself.
     */
    final float getX()
    {
        return x;
    }

    final void setX(float value)
    {
        x = value;
    }

    final float getY()
    {
        return y;
    }

    final void setY(float value)
    {
        y = value;
    }

    /**
     * Whether the label's format shows leader lines (c:showLeaderLines).
     */
    final boolean getShowLeaderLines()
    {
        return options.getShowLeaderLines();
    }

    /**
     * The label's options (see getOptions), as the leader line layouts read them.
     */
    final DataLabelFormat getLeaderLineOptions()
    {
        return options;
    }
}
