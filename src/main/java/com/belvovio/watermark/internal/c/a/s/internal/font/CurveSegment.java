package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A curveto of a charstring: two control points and the end point, in absolute glyph units.
 */
class CurveSegment extends CubicCurve
{
	public CurveSegment(double x1, double y1, double x2, double y2, double x3, double y3)
	{
		super(x1, y1, x2, y2, x3, y3);
	}
}
