package com.belvovio.watermark.internal.chart.layout;

/**
 * A trendline of a series as the chart layout reads it (ECMA-376 Part 1, 21.2.2.211 c:trendline):
 * the layout asks the trendline's settings for its type (c:trendlineType), order (c:order),
 * period (c:period), intercept (c:intercept) and whether it shows R squared (c:dispRSqr).
 */
class ChartTrendline
{
    private final Trendline trendline;

    ChartTrendline(Trendline trendline)
    {
        this.trendline = trendline;
    }

    final Trendline getTrendline()
    {
        return trendline;
    }

    final Trendline getSettings()
    {
        return trendline;
    }

    final Trendline getArguments()
    {
        return trendline;
    }
}
