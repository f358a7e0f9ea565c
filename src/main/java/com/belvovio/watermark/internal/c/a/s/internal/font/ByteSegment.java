package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A byte source over a part of an array, or a whole array.
 */
class ByteSegment extends ByteSource
{
	public ByteSegment(byte[] data, int offset, int count)
	{
		super(data, offset, count);
	}

	public ByteSegment(byte[] data)
	{
		super(data, 0, data.length);
	}
}
