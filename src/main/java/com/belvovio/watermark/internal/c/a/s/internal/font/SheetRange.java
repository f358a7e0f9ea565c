package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A closepath of a Type 1 charstring: the start point of the subpath it closes.
 */
class SheetRange extends PointD
{
	public SheetRange(double x, double y)
	{
		super(x, y);
	}
}
