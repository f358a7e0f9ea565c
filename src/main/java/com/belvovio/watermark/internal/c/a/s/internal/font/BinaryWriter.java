/*
 * Writes big-endian integers, 16.16 and 2.14 fixed-point numbers, encoded strings and 1904-based
 * dates to a Stream, one byte at a time for numbers. The integer layouts are the ones BinaryReader
 * reads back. The string and integer writers return the number of bytes they wrote. setPosition
 * moves the write position directly on the stream. dispose closes the stream only when closeStream
 * is set, and the one-argument constructor sets it to true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

class BinaryWriter implements Disposable
{
	private Stream stream;
	/**
	 * When false, dispose leaves the stream open for whoever else holds it.
	 */
	private boolean closeStream;

	public BinaryWriter(Stream stream)
	{
		this(stream, true);
	}
	
	public BinaryWriter(Stream stream, boolean closeStream)
	{
		this.stream = stream;
		this.closeStream = closeStream;
	}

	public final long getPosition()
	{
		return stream.getPosition();
	}
	
	public final void setPosition(long value)
	{
		this.stream.setPosition(value);
	}
	
	public final void writeByte(byte b)
	{
		stream.writeByte(b);
	}
	
	public final void writeByteValue(byte b) {
		writeByte(b);
	}

	public final void writeBytes(byte[] bytes)
	{
		stream.write(bytes, 0, bytes.length);
	}
	
	public final void writeBytesCount(byte[] bytes, int count)
	{
		stream.write(bytes, 0, count);
	}
	
	public final int writeString(String str)
	{
		byte[] bytes = Encoding.getASCII().getBytes(str);
		this.stream.write(bytes, 0, bytes.length);
		return bytes.length;
	}
	
	/**
	 * Returns the encoded byte count, which for multi-byte encodings can differ from str.length().
	 */
	public final int writeStringWithEncoding(String str, String encoding)
	{
		byte[] bytes = Encoding.getEncoding(encoding).getBytes(str);
		this.stream.write(bytes, 0, bytes.length);
		return bytes.length;
	}
	
	public final int writeShort(short value)
	{

		// High byte first, so 0x1234 is written as 12 then 34.
		stream.writeByte((byte)(value >> 8));
		stream.writeByte((byte)value);
		return 2;
	}
	
	final int writeInt16(short value)
	{
		return writeShort(value);
	}
	
	public final int writeUnsignedShort(int value)
	{

		// High byte first, as in writeShort.
		stream.writeByte((byte)(TypeUtils.castToInt(value, 8) >> 8));
		stream.writeByte(TypeUtils.toByte(value, 8));
		return 2;
	}
	
	final int writeUInt16(int value)
	{
		return writeUnsignedShort(value);
	}
	
	public final int writeInt(int value)
	{
		stream.writeByte((byte)(value >> 24));
		stream.writeByte((byte)(value >> 16));
		stream.writeByte((byte)(value >> 8));
		stream.writeByte((byte)value);
		return 4;
	}

	public final int writeUInt32(long value)
	{

		// The upper three bytes come from shifting the value right by 24, 16 and 8, and the last
		// byte comes from the value itself, so 0x01020304 is written as 01 02 03 04.
		stream.writeByte(TypeUtils.toByte(TypeUtils.toUInt32(TypeUtils.toUInt32(value, 10) >> 24, 10), 10));
		stream.writeByte(TypeUtils.toByte(TypeUtils.toUInt32(TypeUtils.toUInt32(value, 10) >> 16, 10), 10));
		stream.writeByte(TypeUtils.toByte(TypeUtils.toUInt32(TypeUtils.toUInt32(value, 10) >> 8, 10), 10));
		stream.writeByte(TypeUtils.toByte(value, 10));
		return 4;
	}
	
	public final int writeInt32(long value)
	{
		// Same byte layout as writeUInt32.
		stream.writeByte(TypeUtils.toByte(TypeUtils.toUInt32(TypeUtils.toUInt32(value, 10) >> 24, 10), 10));
		stream.writeByte(TypeUtils.toByte(TypeUtils.toUInt32(TypeUtils.toUInt32(value, 10) >> 16, 10), 10));
		stream.writeByte(TypeUtils.toByte(TypeUtils.toUInt32(TypeUtils.toUInt32(value, 10) >> 8, 10), 10));
		stream.writeByte(TypeUtils.toByte(value, 10));
		return 4;
	}

	public final int writeInt64(long value)
	{
		// Eight bytes from the highest down, the layout readLong reads back.
		stream.writeByte((byte)(int)(value >> 56));
		stream.writeByte((byte)(int)(value >> 48));
		stream.writeByte((byte)(int)(value >> 40));
		stream.writeByte((byte)(int)(value >> 32));
		stream.writeByte((byte)(int)(value >> 24));
		stream.writeByte((byte)(int)(value >> 16));
		stream.writeByte((byte)(int)(value >> 8));
		stream.writeByte((byte)(int)value);
		return 8;
	}
	
	// 16.16 fixed-point number.
	public final int writeFixed(float value)
	{
		// The whole part is written first, then the remainder scaled by 65536, so 1.25 becomes
		// 0x0001 then 0x4000, which readFixed turns back into 1.25.
		writeShort(TypeUtils.toShort(value, 13));
		writeShort(TypeUtils.toShort((value - TypeUtils.toShort(value, 13)) * 65536.0F, 13));
		return 2;
	}
	
	// 2.14 fixed-point number.
	public final int writeF2Dot14(double value)
	{
		// Scaled by 16384 and rounded with MathUtils.roundToEven, so 1.75 becomes 28672 (0x7000),
		// which readF2Dot14 reads back as 1.75.
		writeShort(TypeUtils.toShort(MathUtils.roundToEven(value * 16384.0), 14));
		return 1;
	}
	
	final int writeDate(DateTime date)
	{
		// The span since 1904-01-01 is taken as total days and written as an eight-byte value
		// through writeInt64.
		writeInt64(TypeUtils.toLong(DateTime.subtract(date, new DateTime(1904, 1, 1)).getTotalDays(), 14));
		return 8;
	}

	@Override
	public final void dispose()
	{
		if (this.closeStream)
		{
			this.stream.close();
		}
	}
}
