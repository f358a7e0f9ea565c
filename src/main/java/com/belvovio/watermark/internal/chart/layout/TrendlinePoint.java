package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;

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
}
