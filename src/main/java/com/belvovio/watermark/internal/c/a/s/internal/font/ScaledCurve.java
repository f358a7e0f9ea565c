package com.belvovio.watermark.internal.c.a.s.internal.font;

class ScaledCurve implements TableEntry
{

	private double[] xValues;
	private double[] yValues;
	private double xScale;
	private double yScale;

	/**
	 * The scaled curve of a font matrix's linear part a, b, c, d: x values a and c, y values b and d.
	 */
	public ScaledCurve(double a, double b, double c, double d)
	{
		this(new double[]{a, c}, new double[]{b, d}, a, d);
	}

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
