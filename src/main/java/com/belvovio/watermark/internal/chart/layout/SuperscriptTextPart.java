package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.TextFont;

/**
 * A raised piece of a trendline label's text (the exponent of R squared or of x): the label's font
 * at 0.7 of its size, as the trendline renderer writes exponents, standing at the top of the line.
 */
class SuperscriptTextPart extends TextPart
{
    SuperscriptTextPart(CurveFitBase trendline, String text)
    {
        super(trendline, text);
    }

    @Override
    protected TextFont getPartFont()
    {
        TextFont font = getLabelFont();
        return new TextFont(font.getFamily(), font.getEmSize() * 0.7f);
    }
}
