package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The close of an open subpath that a Type 2 charstring leaves implicit (a moveto or endchar
 * closes it): the start point of that subpath.
 */
class PendingSegment extends PointD
{
	public PendingSegment(double x, double y)
	{
		super(x, y);
	}
}
