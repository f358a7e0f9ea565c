/*
 * A mutable name record with an offset and a length; the offset can be set here but has no getter.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

public class FontNameEntry
{
	private String name;

	public final String getName()
	{
		return name;
	}

	public final void setName(String value)
	{
		name = value;
	}

	private long offset;

	public final void setOffset(long value)
	{
		offset = value;
	}

	private long length;

	public final long getLength()
	{
		return length;
	}

	public final void setLength(long value)
	{
		length = value;
	}
}
