package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The byte source of a called subroutine: the bytes from start to end of a subroutine INDEX's
 * data.
 */
class SubrReader extends ByteSource
{
	public final void init(byte[] data, int start, int end)
	{
		setRange(data, start, Math.max(0, end - start));
	}

	public final void reset()
	{
		clear();
	}
}
