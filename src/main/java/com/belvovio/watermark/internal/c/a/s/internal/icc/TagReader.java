/*
 * Reads ICC tag data from a stream through a BinaryReader, decoding multi-byte integers and
 * turning sample arrays into floats. position and seek work on the same stream, so every read
 * continues from wherever the last read or seek left it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.util.TypeUtils;

public class TagReader
{
	private BinaryReader reader;

	public TagReader(Stream stream)
	{

		// Rewinding here means a stream that was already partly read is read again from its start.
		stream.setPosition(0);

		this.reader = new BinaryReader(stream);
	}

	public byte readByte()
	{
		return this.reader.readByte();
	}

	public int readUInt16()
	{
		return decodeUInt16(this.reader.readUInt16());
	}

	public long readUInt32()
	{
		return decodeUInt32(this.reader.readUInt32());
	}

	public long readUInt64()
	{
		return decodeUInt64(this.reader.readUInt64());
	}

	public byte[] readBytes(int count)
	{
		return this.reader.readBytes(count);
	}

	/**
	 * 8-bit and 16-bit samples are divided by their largest codes, 255 and 65535, while
	 * readFixed16Array divides by 65536 as 16.16 fixed point, so a raw 98304 reads as 1.5.
	 */
	public float[] readFloat8Array(int count)
	{
		float[] result = new float[count];
		for (int i = 0; i < count; i++)
		{
			result[i] = TypeUtils.toFloat(readByte(), 6) / 255;
		}
		return result;
	}

	public float[] readFloat16Array(int count)
	{
		float[] result = new float[count];
		for (int i = 0; i < count; i++)
		{
			result[i] = TypeUtils.toFloat(readUInt16(), 8) / 65535;
		}
		return result;
	}

	public float[] readFixed16Array(int count)
	{
		float[] result = new float[count];
		for (int i = 0; i < count; i++)
		{
			result[i] = TypeUtils.convert(readUInt32(), 10) / 65536.0f;
		}
		return result;
	}

	public long[] readUInt32Array(int count)
	{
		long[] result = new long[count];
		for (int i = 0; i < count; i++)
		{
			result[i] = readUInt32();
		}
		return result;
	}

	/**
	 * Rebuilds the value with the first byte of BitConverter's output as the high byte.
	 */
	private static int decodeUInt16(int i)
	{
		byte[] data = BitConverter.getBytesUInt16(i);
		int result = (TypeUtils.convert(data[0], 6) << 8) | TypeUtils.convert(data[1], 6);

		return TypeUtils.castToInt(result, 9);
	}

	private static long decodeUInt32(long l)
	{
		byte[] unpacked = BitConverter.getBytesUInt32(l);

		ArrayUtil.reverse(ArrayUtil.copyOf(unpacked));

		long result = BitConverter.toUInt32(unpacked, 0);

		return result;
	}

	private static long decodeUInt64(long l)
	{
		byte[] unpacked = BitConverter.getBytesUInt64(l);

		ArrayUtil.reverse(ArrayUtil.copyOf(unpacked));

		long result = BitConverter.toUInt64(unpacked, 0);

		return result;
	}

	public long position()
	{
		return this.reader.getStream().getPosition();
	}

	public void seek(long position) {
		this.reader.getStream().setPosition(position);
	}

}
