/*
 * Holds one subroutine's bytes, an empty array until setData stores the given array as it is.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * One charstring subroutine: its bytes.
 */
class Subr
{
	private byte[] data = new byte[0];

	public final byte[] getData()
	{
		return data;
	}

	public final void setData(byte[] value)
	{
		data = value;
	}
}
