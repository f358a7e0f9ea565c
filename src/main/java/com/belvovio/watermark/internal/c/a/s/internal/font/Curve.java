package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * One of the two curves of a Type 1 flex (Adobe Type 1 Font Format 8.3).
 */
class Curve extends CurveSegment
{
	public Curve(double x1, double y1, double x2, double y2, double x3, double y3)
	{
		super(x1, y1, x2, y2, x3, y3);
	}
}
