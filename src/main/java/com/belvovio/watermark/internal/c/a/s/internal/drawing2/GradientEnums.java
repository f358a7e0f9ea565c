package com.belvovio.watermark.internal.c.a.s.internal.drawing2;

/**
 * The choices of a multiple-stop gradient paint.
 */
public final class GradientEnums
{
	private GradientEnums()
	{
	}

	/**
	 * How positions outside 0-1 are taken back into the gradient: clamped to the end colours,
	 * repeated, or repeated with every other period mirrored.
	 */
	public enum SpreadMethod
	{
		NO_CYCLE,
		REFLECT,
		REPEAT
	}

	/**
	 * The colour space the stops are interpolated in.
	 */
	public enum ColorSpace2
	{
		SRGB
	}
}
