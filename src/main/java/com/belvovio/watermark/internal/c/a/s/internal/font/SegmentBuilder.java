package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Makes the segments of a Type 2 charstring, relative to the current point as Type 1 does; flush
 * gives the close of the subpath still open, which a moveto or endchar implies.
 */
final class SegmentBuilder
{
	private SegmentBuilder()
	{
	}

	static MoveSegment moveTo(ParserContext context, double dx, double dy)
	{
		return SegmentFactory.moveSegment(context, dx, dy);
	}

	static LineSegment lineTo(ParserContext context, double dx, double dy)
	{
		return SegmentFactory.lineSegment(context, dx, dy);
	}

	static CurveSegment curveTo(ParserContext context, double dx1, double dy1, double dx2, double dy2, double dx3, double dy3)
	{
		return SegmentFactory.curveSegment(context, dx1, dy1, dx2, dy2, dx3, dy3);
	}

	/**
	 * Null when no subpath is open.
	 */
	static PendingSegment flush(ParserContext context)
	{
		Flags state = context.getEncoding();
		if (!state.isOpen())
		{
			return null;
		}
		state.setOpen(false);
		return new PendingSegment(state.getStartX(), state.getStartY());
	}
}
