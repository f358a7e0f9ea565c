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
}
