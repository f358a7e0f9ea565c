package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A lineto of a charstring: the end point of a line, in absolute glyph units.
 */
class LineSegment extends Point2D2
{
	public LineSegment(double x, double y)
	{
		super(x, y);
	}
}
