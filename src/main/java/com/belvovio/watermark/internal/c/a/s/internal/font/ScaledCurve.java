package com.belvovio.watermark.internal.c.a.s.internal.font;

class ScaledCurve implements TableEntry
{

	private double[] xValues;
	private double[] yValues;
	private double xScale;
	private double yScale;

	/**
	 * A null x or y leaves the matching field null. The scales are stored as given.
	 */
	public ScaledCurve(double[] x, double[] y, double xScale, double yScale)
	{
		if (x != null)
		{
			xValues = java.util.Arrays.copyOf(x, x.length);
		}

		if (y != null)
		{
			yValues = java.util.Arrays.copyOf(y, y.length);
		}

		this.xScale = xScale;
		this.yScale = yScale;
	}
}
