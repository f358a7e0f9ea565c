package com.belvovio.watermark.internal.chart.layout;

/**
 * The text of a point's data label as the chart layout made it (the parts its format shows, c:dLbl
 * or the series' c:dLbls, joined by its separator), for a label box that a leader line joins to
 * its point.
 */
class PointLabelText extends DataLabelTextBase
{
    PointLabelText(DataLabel dataLabel)
    {
        super(dataLabel);
    }

    @Override
    protected String getText()
    {
        String text = getDataLabel().getText();
        return text == null ? "" : text;
    }
}
