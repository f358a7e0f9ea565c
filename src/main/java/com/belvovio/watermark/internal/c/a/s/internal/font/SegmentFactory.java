package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Makes the segments of a Type 1 charstring: each operand pair is relative to the current point
 * of the run's drawing state, which the new segment moves on.
 */
final class SegmentFactory
{
	private SegmentFactory()
	{
	}

	static MoveSegment moveSegment(ParserContext context, double dx, double dy)
	{
		Flags state = context.getEncoding();
		double x = state.getCurrentX() + dx;
		double y = state.getCurrentY() + dy;
		state.moveTo(x, y);
		return new MoveSegment(x, y);
	}

	static LineSegment lineSegment(ParserContext context, double dx, double dy)
	{
		Flags state = context.getEncoding();
		double x = state.getCurrentX() + dx;
		double y = state.getCurrentY() + dy;
		state.drawTo(x, y);
		return new LineSegment(x, y);
	}

	/**
	 * Each control point is relative to the one before it, the first to the current point.
	 */
	static CurveSegment curveSegment(ParserContext context, double dx1, double dy1, double dx2, double dy2, double dx3, double dy3)
	{
		Flags state = context.getEncoding();
		double x1 = state.getCurrentX() + dx1;
		double y1 = state.getCurrentY() + dy1;
		double x2 = x1 + dx2;
		double y2 = y1 + dy2;
		double x3 = x2 + dx3;
		double y3 = y2 + dy3;
		state.drawTo(x3, y3);
		return new CurveSegment(x1, y1, x2, y2, x3, y3);
	}

	/**
	 * Closes the subpath; the current point stays where it is.
	 */
	static SheetRange closeSegment(ParserContext context)
	{
		Flags state = context.getEncoding();
		state.setOpen(false);
		return new SheetRange(state.getStartX(), state.getStartY());
	}
}
