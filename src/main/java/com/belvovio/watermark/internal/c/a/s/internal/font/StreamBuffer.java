/*
 * A mutable holder for a byte array, a unit size that starts at 4, and a ready flag. setData keeps
 * the given array by reference, and no setter checks its value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class StreamBuffer
{
    private byte[] data;
	public final byte[] getData()
	{
		return data;
	}
	public final void setData(byte[] value)
	{
		data = value;
	}

    private int unitSize = 4;
	public final int getUnitSize()
	{
		return unitSize;
	}
	public final void setUnitSize(int value)
	{
		unitSize = value;
	}

    private boolean ready;
	public final boolean getReady()
	{
		return ready;
	}
	public final void setReady(boolean value)
	{
		ready = value;
	}
}
