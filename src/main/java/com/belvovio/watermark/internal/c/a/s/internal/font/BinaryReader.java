/*
 * Reads big-endian integers, 16.16 and 2.14 fixed-point numbers, strings and 1904-based dates from
 * the Stream of a DataSource. Multibyte readers fill a small buffer and throw EndOfStreamException
 * when fewer bytes arrive than requested. They combine the bytes with the first one as the most
 * significant. readShort, readInt16 and readUInt16 build on readUnsignedShort, and readFixed and
 * readF2Dot14 build on those. dispose closes the stream only when the source owns it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.EndOfStreamException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.Disposable;

class BinaryReader implements Disposable
{
	private Stream stream;
	/**
	 * Kept so that dispose can ask the source whether it owns the stream before closing it.
	 */
	private DataSource source;
	
	public BinaryReader(DataSource source)
	{
		this.stream = source.getStream();
		this.source = source;
	}

	public final long getPosition()
	{
		return stream.getPosition();
	}
	
	public final long getLength()
	{
		return stream.getLength();
	}

	public final void seek(long offset)
	{
		stream.seek(offset, 0);
	}

	public final byte readSignedByte()
	{
		int b = stream.readByte();
		if (b == -1)
		{
			throw new EndOfStreamException();
		}

		return (byte)b;
	}

	public final byte[] readBytes(int length)
	{
		byte[] buffer = new byte[length];
		readBytesInto(length, buffer, 0);
		return buffer;
	}

	public final void readBytesInto(int length, byte[] buffer, int offset)
	{
		// Only a -1 return counts as end of stream. A short positive count returns normally and
		// leaves the rest of the buffer as it was.
		int count = stream.read(buffer, offset, length);
		if (count == -1)
		{
			throw new EndOfStreamException();
		}
	}

	public final String readStringUtf8(int length)
	{
		byte[] buffer = new byte[length];
		// The full length must arrive or EndOfStreamException is thrown, and the bytes are then
		// decoded with the ASCII encoding.
		int count = stream.read(buffer, 0, length);
		if (count == 0 || count < length)
		{
			throw new EndOfStreamException();
		}

		return Encoding.getASCII().getString(buffer);
	}
	
	public final String readString(int length, String encoding)
	{
		return readStrBase(length, encoding, false);
	}
	
	public final String readStrBase(int length, String encoding, boolean tryRead)
	{
		byte[] buffer = new byte[length];
		// A zero length skips the read, so an empty buffer is decoded without touching the stream.
		// With tryRead set, a short read is accepted and the unfilled tail of the buffer stays
		// zero.
		if (length != 0)
		{
			int count = stream.read(buffer, 0, length);
			if (!tryRead && (count == 0 || count < length))
			{
				throw new EndOfStreamException();
			}
		}

		if ("big5".equals(encoding))
		{
			// Zero bytes are dropped before decoding Big5 text.
			byte[] filtered = new byte[length];
			int filteredCount = 0;
			// With tryRead set, this filter also removes the zero tail left by a short read.
			for (byte b : buffer)
			{
				if (TypeUtils.convert(Byte.valueOf(b), 6) != 0)
				{
					filtered[filteredCount++] = b;
				}
			}
			return Encoding.getEncoding(encoding).getString(filtered, 0, filteredCount);
		}

		return Encoding.getEncoding(encoding).getString(buffer);
	}

	public final DateTime readDate(boolean issueWarnings)
	{
		// The eight-byte value is added as ticks to 1904-01-01. If addTicks throws and
		// issueWarnings is set, the exception is swallowed and the base date is returned
		// unchanged.
		long ticks = readLong();
		DateTime dateTime = new DateTime(1904, 1, 1);
		try
		{
			dateTime.addTicks(ticks).copyTo(dateTime);
		}
		catch (ArgumentOutOfRangeException e)
		{
			if (!issueWarnings)
			{
				throw e;
			}
		}
		return dateTime;
	}
	
	// 16.16 fixed-point number.
	public final float readFixed()
	{
		float r = 0.0F;
		// The signed high half is the whole part and the unsigned low half is the fraction over
		// 65536, so bytes 00 01 80 00 give 1 + 32768/65536 = 1.5.
		return (float)readShort() + TypeUtils.convert(readUnsignedShort(), 8) / 65536.0F;
	}

	public final int readUInt16()
	{

		return readUnsignedShort();
	}

	public final short readInt16()
	{
		return readShort();
	}

	public final byte readUnsignedByte()
	{
		byte b = readByte();
		return (byte)(TypeUtils.convert(Byte.valueOf(b), 6) < 127
				? TypeUtils.convert(Byte.valueOf(b), 6)
				: TypeUtils.convert(Byte.valueOf(b), 6) - 256);
	}
	
	// 2.14 fixed-point number.
	public final double readF2Dot14()
	{
		short s = readShort();
		// The arithmetic shift keeps the sign in the whole part, and the low 14 bits are the
		// fraction. 0x7000 gives 1 + 12288/16384 = 1.75, and 0xE000 (-8192) gives -1 + 8192/16384
		// = -0.5.
		return (s >> 14) + (s & 0x3fff) / 16384.0D;
	}

	public final short readShort()
	{
		return TypeUtils.toShort(readUnsignedShort(), 8);
	}
	
	public final long readLong()
	{
		byte[] buffer = new byte[8];
		int count = stream.read(buffer, 0, 8);
		if (count == 0 || count < 8)
		{
			throw new EndOfStreamException();
		}

		// Each byte is shifted into place from 56 bits down to 0 and the results are added, so six
		// zero bytes followed by 01 00 give 256.
		return (TypeUtils.toLong(buffer[0], 6) << 56)
				+ (TypeUtils.toLong(buffer[1], 6) << 48)
				+ (TypeUtils.toLong(buffer[2], 6) << 40)
				+ (TypeUtils.toLong(buffer[3], 6) << 32)
				+ (TypeUtils.toLong(buffer[4], 6) << 24)
				+ (TypeUtils.toLong(buffer[5], 6) << 16)
				+ (TypeUtils.toLong(buffer[6], 6) << 8)
				+ (TypeUtils.toLong(buffer[7], 6) << 0);
	}

	public final byte readByte()
	{
		int data = stream.readByte();
		if (data < 0)
		{
			throw new EndOfStreamException();
		}
		return (byte)data;
	}
	
	public final int readUnsignedShort()
	{
		byte[] b = new byte[2];
		int count = stream.read(b, 0, 2);
		if (count == 0 || count < 2)
		{
			throw new EndOfStreamException();
		}

		// The first byte fills the high eight bits, so bytes 01 02 give 258.
		return TypeUtils.toUInt16((TypeUtils.convert(b[0], 6) << 8) + TypeUtils.convert(b[1], 6), 9);
	}

	public final long readUInt32()
	{
		byte[] b = new byte[4];
		int count = stream.read(b, 0, 4);
		if (count == 0 || count < 4)
		{
			throw new EndOfStreamException();
		}

		return TypeUtils.toUInt32((TypeUtils.convert(b[0], 6) << 24) + (TypeUtils.convert(b[1], 6) << 16)
				+ (TypeUtils.convert(b[2], 6) << 8)
				+ (TypeUtils.convert(b[3], 6) << 0), 9);
	}

	@Override
	public final void dispose()
	{
		if (this.source.ownsStream())
		{
			this.stream.close();
		}
	}
}
