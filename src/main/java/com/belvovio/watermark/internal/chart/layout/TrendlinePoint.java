package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.TextFont;

/**
 * A trendline of a series (c:trendline, ECMA-376 Part 1, 21.2.2.211) with what the trendline
 * renderer computes for it: the coefficients of the fitted curve, its R squared (c:dispRSqr shows
 * it) and the end point of the drawn line, which anchors its label (c:trendlineLbl).
 */
class TrendlinePoint extends ChartTrendline
{
    /** The end of the drawn line, where the label is placed. */
    FloatPoint origin = new FloatPoint();
    private double[] coefficients = new double[0];
    private double rSquared;

    TrendlinePoint(Trendline trendline)
    {
        super(trendline);
    }

    final double[] getCoefficients()
    {
        return coefficients;
    }

    final void setCoefficients(double[] value)
    {
        coefficients = value;
    }

    final double getRSquared()
    {
        return rSquared;
    }

    final void setRSquared(double value)
    {
        rSquared = value;
    }

    /**
     * The font of the trendline's label (its equation and R squared): the chart's text font (the
     * chart's c:txPr), the label having no text properties of its own in the model; 10 pt Calibri,
     * the application's default chart text, for a trendline of no chart.
     */
    final TextFont getTextFont()
    {
        ListCollection owner = getTrendline().getDataLabels();
        if (owner instanceof Chart)
        {
            Chart chart = (Chart) owner;
            return chart.getFont(chart.getContext());
        }
        return new TextFont("Calibri", 10.0F);
    }

    /**
     * The text given to the trendline's label in place of its equation (c:trendlineLbl/c:tx), empty
     * where it has none.
     */
    final String getDisplayText()
    {
        TextFrame label = getTrendline().getTextLabel();
        String text = label == null ? null : label.getText();
        return text == null ? "" : text;
    }

    /**
     * The size of the label's font in points (see getTextFont).
     */
    final float getFontSize()
    {
        return getTextFont().getSizeInPoints();
    }

    /**
     * The colour of the trendline's label: the chart's text colour (its c:txPr) over the dark or
     * light theme colour of the chart style (styles above 40 are the dark ones), as the legend and
     * the axes take theirs, the label having no text properties of its own in the model; black for
     * a trendline of no chart.
     */
    final Color2 getTextColor()
    {
        ListCollection owner = getTrendline().getDataLabels();
        if (owner instanceof Chart)
        {
            Chart chart = (Chart) owner;
            Color2 themeColor = chart.getThemeColor((byte) (chart.getStyle() + 1 <= 40 ? 0 : 1)).copy();
            return chart.resolveFillColor(chart.getContext(), themeColor.copy());
        }
        return Color2.fromArgb(255, 0, 0, 0);
    }

    /**
     * The series the trendline belongs to (its c:ser), whose colour the line takes where its own
     * line has none.
     */
    final ChartSeriesType getFillHolder()
    {
        return (ChartSeriesType) getTrendline().getParent().getParent();
    }
}
