/*
 * Keeps a long together with three pieces cut from it: the low 16 bits, bits 16 to 23 and bits 24
 * to 31. setValue, which the constructor also calls, is the only writer of these fields, so the
 * pieces always match the current value; equality and hashCode cover the value and all three
 * pieces.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ByteHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.IntHelper;

/// <summary>
/// Class that stores information about long value.
/// </summary>
public class LongValue
{
	public LongValue(long initVal)
	{
		setValue(initVal);
	}

	private long value;

	public final void setValue(long value)
	{
		this.value = value;

		// Split into the low 16 bits and the two bytes above them.
		lowWord = (int)((value & 0xFFFF) & 0xFFFF);
		// For 0x12345678, lowWord becomes 0x5678, midByte 0x34 and highByte 0x12; bits above 31
		// are dropped, and a byte of 0x80 or more reads back negative.
		midByte = (byte)(((value & 0xFF0000) >> 16) & 0xFF);
		highByte = (byte)(((value & 0xFF000000) >> 24) & 0xFF);
	}

	// Field: lowWord
	private int lowWord;

	// Field: midByte
	private byte midByte;

	// Field: highByte
	private byte highByte;

	protected final boolean isSameAs(LongValue otherRecord)
	{
		return value == otherRecord.value
			&& lowWord == otherRecord.lowWord
			&& midByte == otherRecord.midByte
			&& highByte == otherRecord.highByte;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectHelper.referenceEquals(null, obj))
		{
			return false;
		}

		if (ObjectHelper.referenceEquals(this, obj))
		{
			return true;
		}

		if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
		{
			return false;
		}

		return isSameAs((LongValue)obj);
	}

	@Override
	public int hashCode()
	{
		return (((((int)value * 397) ^ IntHelper.getHashCode(lowWord)) * 397) ^ ByteHelper.getHashCode(midByte)) * 397 ^ ByteHelper.getHashCode(highByte);
	}
}
