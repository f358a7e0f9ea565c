package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The side bearing point a Type 1 width operator sets, the first current point of the glyph.
 */
class PointValue extends PointD
{
	public PointValue(double x, double y)
	{
		super(x, y);
	}
}
