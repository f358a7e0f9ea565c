package com.belvovio.watermark.internal.chart.layout;

/**
 * The floor, side wall or back wall a chart holds (see WallInfo), made for the chart it belongs
 * to; the chart names this class so.
 */
class MailAddress implements WallInfo
{
    private final Chart chart;

    MailAddress(Chart chart)
    {
        this.chart = chart;
    }
}
