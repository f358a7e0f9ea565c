/*
 * Reports whether one bit of a short is set; isBitSet(5, 2) is true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.bitflags;

public class BitHelper
{
	public static boolean isBitSet(short flag, int position)
	{
		final boolean bitSet = false;
		final int pos = 1 << position;
		return (flag & pos) == pos ? !bitSet : bitSet;
	}
}
