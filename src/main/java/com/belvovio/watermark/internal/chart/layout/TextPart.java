package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.TextFont;

/**
 * A piece of the text of a trendline's label (its equation or R squared, c:trendlineLbl): the
 * piece's text, measured on one line in the font the piece takes.
 */
abstract class TextPart extends ChartLayout3
{
    private final CurveFitBase trendline;
    private final String text;

    protected TextPart(CurveFitBase trendline, String text)
    {
        this.trendline = trendline;
        this.text = text == null ? "" : text;
    }

    final String getText()
    {
        return text;
    }

    /**
     * The font of the trendline's label: the one the trendline's point gives (see
     * TrendlinePoint.getTextFont), 10 pt Calibri for a trendline without one.
     */
    protected final TextFont getLabelFont()
    {
        ChartTrendline model = trendline.getModel();
        return model instanceof TrendlinePoint ? ((TrendlinePoint) model).getTextFont() : new TextFont("Calibri", 10.0F);
    }

    /**
     * The font this piece is written in.
     */
    protected abstract TextFont getPartFont();

    @Override
    protected void measure(SizeValue area)
    {
        FloatSize size = TextMeasurer2.measureTextBounds(text, getPartFont());
        setWidth(size.getWidth());
        setHeight(size.getHeight());
    }
}
