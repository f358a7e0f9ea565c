/*
 * Supplies a color context by casting the host chart to Chart and returning its color format.
 */
package com.belvovio.watermark.internal.chart.layout;

public class OwnerChartArea extends ThemeHost
{
	@Override
	ColorContext getOwnerChartArea()
	{
		return ((Chart)getHostChart()).getColorFormat();
	}

	OwnerChartArea(Chart chart)
	{
        super(chart);
	}
}
