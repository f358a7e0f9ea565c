/*
 * Wraps a base stream as a SubStream and adds a method that writes a 32-bit unsigned integer in
 * big-endian byte order.
 */
package com.belvovio.watermark.internal.core.engine.graphics.internal.png;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class ChunkOutput extends SubStream
{
	public ChunkOutput(Stream baseStream)
	{
		super(baseStream);
	}

	// Writes the value as four bytes, most significant byte first.
	public void writeUInt32(long value)
	{
		byte[] data = new byte[4];
		// Each byte is the value shifted right and masked to its low eight bits, so only the low
		// 32 bits of the long reach the stream: 0x01020304 becomes 01 02 03 04.
		data[0] = TypeUtils.castToByte(TypeUtils.castToInt64(TypeUtils.castToInt64(TypeUtils.castToInt64(value, 10) >> 24, 10) & 0xffL, 10), 10);
		data[1] = TypeUtils.castToByte(TypeUtils.castToInt64(TypeUtils.castToInt64(TypeUtils.castToInt64(value, 10) >> 16, 10) & 0xffL, 10), 10);
		data[2] = TypeUtils.castToByte(TypeUtils.castToInt64(TypeUtils.castToInt64(TypeUtils.castToInt64(value, 10) >> 8, 10) & 0xffL, 10), 10);
		data[3] = TypeUtils.castToByte(TypeUtils.castToInt64(TypeUtils.castToInt64(value, 10) & 0xffL, 10), 10);
		this.write(data, 0, data.length);
	}
}
