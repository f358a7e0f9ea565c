/*
 * A mutable pair of int bounds with plain accessors and no check that start stays at or below end.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class IntRange
{

	private int start;

	public final int getStart()
	{
		return start;
	}

    public final void setStart(int start)
    {
        this.start = start;
    }

	private int end;

	public final int getEnd()
	{
		return end;
	}

    public final void setEnd(int end)
    {
        this.end = end;
    }

}
