package com.belvovio.watermark.internal.c.a.s.internal.drawing2;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.IntPoint2;

/**
 * A point held by value, with its conversions to float and integer points.
 */
public final class PointHolder
{
	private final float x;
	private final float y;

	public PointHolder(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public static PointHolder fromFloatPoint(FloatPoint point)
	{
		return new PointHolder(point.getX(), point.getY());
	}

	public static FloatPoint toFloatPoint(PointHolder point)
	{
		return new FloatPoint(point.x, point.y);
	}

	/**
	 * The nearest integer point (halves rounded up).
	 */
	public static IntPoint2 toRoundedPoint(PointHolder point)
	{
		return new IntPoint2(Math.round(point.x), Math.round(point.y));
	}

	/**
	 * The integer point with the fractions dropped (towards zero).
	 */
	public static IntPoint2 toTruncatedPoint(PointHolder point)
	{
		return new IntPoint2((int) point.x, (int) point.y);
	}
}
