package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawing state of a charstring run: the points reached so far (the last one is the current
 * point), the start of the subpath being drawn and whether it is still open. The mask operators
 * (Type 2 hintmask and cntrmask) leave the number of mask bytes that follow them on the operand
 * stack; length gives it.
 */
class Flags
{
	private final List<PointD> points = new ArrayList<PointD>();
	private final TextStyle operands;
	private boolean open;
	private double startX;
	private double startY;

	Flags(TextStyle operands)
	{
		this.operands = operands;
	}

	public final List<PointD> getPoints()
	{
		return points;
	}

	/**
	 * The number of mask bytes that follow a hintmask or cntrmask operator.
	 */
	public final int length()
	{
		return (int) operands.peek();
	}

	final double getCurrentX()
	{
		return points.isEmpty() ? 0 : points.get(points.size() - 1).getX();
	}

	final double getCurrentY()
	{
		return points.isEmpty() ? 0 : points.get(points.size() - 1).getY();
	}

	final void moveTo(double x, double y)
	{
		points.add(new PointD(x, y));
		startX = x;
		startY = y;
		open = false;
	}

	final void drawTo(double x, double y)
	{
		points.add(new PointD(x, y));
		open = true;
	}

	final boolean isOpen()
	{
		return open;
	}

	final void setOpen(boolean value)
	{
		open = value;
	}

	final double getStartX()
	{
		return startX;
	}

	final double getStartY()
	{
		return startY;
	}
}
