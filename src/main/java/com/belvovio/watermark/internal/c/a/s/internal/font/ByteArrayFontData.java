package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class ByteArrayFontData extends ListCollection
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
	public Stream createStream()
	{
		// Each call creates a new stream over data, so streams do not share a position.
		return new ByteArrayStream(data);
	}

	@Override
	public Object deepClone()
	{
		// The copy shares the same byte array reference.
		return new ByteArrayFontData(data);
	}
}
