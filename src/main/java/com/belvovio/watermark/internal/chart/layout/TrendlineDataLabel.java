package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * The label of a trendline (c:trendlineLbl, ECMA-376 Part 1, 21.2.2.212), which shows its equation
 * and R squared: the number format of their numbers (c:numFmt) and the label's manual place.
 */
class TrendlineDataLabel
{
    private final ChartNumberFormat numberFormat = new ChartNumberFormat();
    private float x;
    private float y;

    /**
     * The label's manual place (c:layout/c:manualLayout: c:x and c:y, in the factor mode a
     * trendline label's layout takes): how far the label is moved from where the layout puts it,
     * as fractions of the chart's width and height; 0 and 0 while the label has no manual layout.
     */
    final FloatPoint getOffset()
    {
        return new FloatPoint(x, y);
    }

    /** The manual x offset (c:x), a fraction of the chart's width. */
    final float getX()
    {
        return x;
    }

    final void setX(float value)
    {
        x = value;
    }

    /** The manual y offset (c:y), a fraction of the chart's height. */
    final float getY()
    {
        return y;
    }

    final void setY(float value)
    {
        y = value;
    }

    final ChartNumberFormat getNumberFormat()
    {
        return numberFormat;
    }
}
