package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class ByteArrayFontData extends DataSource
{
	private byte[] data;

	private ByteArrayFontData()
	{
	}

	public ByteArrayFontData(byte[] data)
	{
		this.data = data;
	}

	@Override
	public Stream getStream()
	{
		// Each call creates a new stream over data, so streams do not share a position.
		return new ByteArrayStream(data);
	}

	@Override
	public Object copy()
	{
		// The copy shares the same byte array reference.
		return new ByteArrayFontData(data);
	}

	/**
	 * Each stream is made for the caller, so the reader owns and closes it.
	 */
	@Override
	public boolean ownsStream()
	{
		return true;
	}
}
