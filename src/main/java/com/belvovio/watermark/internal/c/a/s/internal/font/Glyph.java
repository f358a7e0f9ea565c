package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A glyph of a CFF font: the model of its outline and metrics, and its origin (the side bearing
 * point of its charstring).
 */
class Glyph extends FontModel
{
	private double originX;
	private double originY;

	public final double getOriginX()
	{
		return originX;
	}

	public final double getOriginY()
	{
		return originY;
	}

	final void setOrigin(double x, double y)
	{
		originX = x;
		originY = y;
	}
}
