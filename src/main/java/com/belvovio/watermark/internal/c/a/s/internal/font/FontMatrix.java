package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The font matrix of a font (PostScript FontMatrix): six numbers, a b c d e f.
 */
class FontMatrix extends NumberArrayHolder
{
	public final double getA()
	{
		return getValues()[0];
	}

	public final double getB()
	{
		return getValues()[1];
	}

	public final double getC()
	{
		return getValues()[2];
	}

	public final double getD()
	{
		return getValues()[3];
	}
}
