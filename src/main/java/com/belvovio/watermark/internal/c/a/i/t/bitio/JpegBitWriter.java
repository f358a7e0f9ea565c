package com.belvovio.watermark.internal.c.a.i.t.bitio;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Writes the bytes of JPEG marker segments to a stream; 16-bit values go high byte first (ITU
 * T.81, B.1.1.4).
 */
public class JpegBitWriter
{
	private final Stream stream;

	public JpegBitWriter(Stream stream)
	{
		this.stream = stream;
	}

	public void writeByte(byte value)
	{
		stream.writeByte(value);
	}

	/**
	 * Writes the low 16 bits, high byte first.
	 */
	public void writeShort(int value)
	{
		stream.writeByte((byte) ((value >> 8) & 0xFF));
		stream.writeByte((byte) (value & 0xFF));
	}
}
