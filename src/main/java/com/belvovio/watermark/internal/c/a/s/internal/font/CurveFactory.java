package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Makes the curves of a Type 1 flex from the collected points, relative as rrcurveto takes them.
 */
final class CurveFactory
{
	private CurveFactory()
	{
	}

	static Curve create(ParserContext context, double dx1, double dy1, double dx2, double dy2, double dx3, double dy3)
	{
		CurveSegment segment = SegmentFactory.curveSegment(context, dx1, dy1, dx2, dy2, dx3, dy3);
		return new Curve(segment.getControl1X(), segment.getControl1Y(), segment.getControl2X(), segment.getControl2Y(), segment.getEndX(), segment.getEndY());
	}
}
