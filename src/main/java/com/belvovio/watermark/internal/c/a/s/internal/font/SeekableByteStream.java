package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * The bytes of a font read at a position: each readByte gives the next byte (0 past the end).
 */
class SeekableByteStream
{
	private final Stream stream;

	public SeekableByteStream(Stream stream)
	{
		this.stream = stream;
	}

	public final void setPosition(long value)
	{
		stream.setPosition(value);
	}

	public final long getPosition()
	{
		return stream.getPosition();
	}

	public final byte readByte()
	{
		int value = stream.readByte();
		return value < 0 ? 0 : (byte) value;
	}
}
