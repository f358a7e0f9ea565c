/*
 * Lays out a set of animation series against an axis and its pivot axis, and reports the largest
 * point value found among them.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

class AnimationTimeline extends AxisSeries
{
	AnimationTimeline(ChartSeries[] animationSeries, ChartAxis2 axis, ChartAxis2 pivotAxis)
	{
		super(axis, pivotAxis);
		for (ChartSeries s : animationSeries)
		{
			ChartLabelLayout pointLayout = new ChartLabelLayout(this, s);
			seriesList.addItem(pointLayout);
			addSeries(pointLayout);
		}
		// initialize runs once, after every series has been wrapped and registered.
		initialize();
	}

	final double getMaxValue()
	{
		// Starting from 0 means an empty set, or one whose points are all missing or all negative
		// on a linear axis, returns 0.
		double maxValue = 0;

		for (int i = 0; i < seriesList.size(); i++)
		{
			ChartSeriesBase currentSeries = seriesList.get_Item(i);
			boolean hasLogValues = currentSeries.getChart().getAxis().isLogScale();

			for (int j = 0; j < currentSeries.points.size(); j++)
			{
				if (!currentSeries.points.get_Item(j).getPointData().isMissing())
				{
					double pointValue = currentSeries.points.get_Item(j).getPointData().getValue();
					// On a log-scale axis the magnitude is used, so points -5 and 3 give 5; on a
					// linear axis the same points give 3.
					if (hasLogValues)
					{
						pointValue = MathUtils.abs(pointValue);
					}

					if (maxValue < pointValue)
					{
						maxValue = pointValue;
					}
				}
			}
		}

		return maxValue;
	}
}
