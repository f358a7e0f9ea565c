package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The bias added to a Type 2 subroutine number (Type 2 Charstring Format 4.7): 107 for fewer than
 * 1240 subroutines, 1131 for fewer than 33900, else 32768.
 */
class SubrBias
{
	private final int value;

	SubrBias(int count)
	{
		value = count < 1240 ? 107 : count < 33900 ? 1131 : 32768;
	}

	public final int getValue()
	{
		return value;
	}
}
