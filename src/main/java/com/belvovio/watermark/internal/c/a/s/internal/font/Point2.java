package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Writes the big-endian values of CFF data (Adobe TN 5176, Table 1) to a stream.
 */
class Point2
{
	private final Stream stream;

	public Point2(Stream stream)
	{
		this.stream = stream;
	}

	public final Stream getStream()
	{
		return stream;
	}

	public final void writeByte(int value)
	{
		stream.writeByte((byte) value);
	}

	public final void writeCard16(int value)
	{
		writeByte(value >> 8);
		writeByte(value);
	}

	/**
	 * An offset of the given size, 1 to 4 bytes.
	 */
	public final void writeOffset(long value, int size)
	{
		for (int i = size - 1; i >= 0; i--)
		{
			writeByte((int) (value >> (8 * i)));
		}
	}

	public final void writeBytes(byte[] data)
	{
		stream.write(data, 0, data.length);
	}
}
