package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.TextFont;

/**
 * A piece of a trendline label's text written in the label's font.
 */
class PlainTextPart extends TextPart
{
    PlainTextPart(CurveFitBase trendline, String text)
    {
        super(trendline, text);
    }

    @Override
    protected TextFont getPartFont()
    {
        return getLabelFont();
    }
}
