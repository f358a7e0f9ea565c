package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A moveto of a charstring: the start of a subpath, in absolute glyph units.
 */
class MoveSegment extends QuadPointsAnnotation
{
	public MoveSegment(double x, double y)
	{
		super(x, y);
	}
}
