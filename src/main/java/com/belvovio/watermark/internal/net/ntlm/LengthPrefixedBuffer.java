package com.belvovio.watermark.internal.net.ntlm;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.interop.AddressFamily;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.util.StringHelper;

/**
 * Provides a mutable byte array whose first two bytes hold a 16-bit value.
 */
public class LengthPrefixedBuffer
{
	/**
	 * Bytes 0 and 1 hold the 16-bit value, low byte first; the rest is free for setByte, and the
	 * size never changes after construction.
	 */
	private byte[] data;

	/**
	 * Creates a new buffer of the given size.
	 *
	 * @param length The value stored in the first two bytes.
	 * @param minCapacity The size of the buffer in bytes.
	 * @throws ArgumentOutOfRangeException {@code minCapacity} is less than 2.
	 */
	public LengthPrefixedBuffer(int length, int minCapacity)
	{
		// Two bytes is the least that can hold the stored value.
		if (minCapacity < 2)
		{
			throw new ArgumentOutOfRangeException("size is too small");
		}

		data = new byte[minCapacity];
		// For example, 300 is stored as 44 followed by 1.
		data[0] = (byte)(length);
		data[1] = TypeUtils.castToByte(length >> 8, 9);
	}

	/**
	 * Gets the 16-bit value stored in the first two bytes, low byte first.
	 *
	 * @return The stored value.
	 */
	public int getLength()
	{
		return TypeUtils.castToInt(data[0], 6) + (TypeUtils.castToInt(data[1], 6) << 8);
	}

	/**
	 * Gets the capacity in bytes.
	 *
	 * @return The capacity in bytes.
	 */
	public int getCapacity()
	{
		return ArrayUtil.wrap(data).length();
	}

	/**
	 * Gets a byte at the given index.
	 *
	 * @param index The index of the byte to retrieve.
	 * @return The byte at {@code index}.
	 */
	public byte getByte(int index)
	{
		return data[index];
	}

	/**
	 * Sets a byte at the given index.
	 *
	 * @param index The index of the byte to set.
	 * @param value The byte value to set.
	 */
	public void setByte(int index, byte value)
	{
		// Writing index 0 or 1 changes what getLength returns; an index outside the buffer throws
		// ArrayIndexOutOfBoundsException.
		data[index] = value;
	}

	/**
	 * Returns a human-readable representation of this object.
	 *
	 * @return A human-readable representation of this object.
	 */
	@Override
	public String toString()
	{
		// The label comes from the first byte alone, read as an AddressFamily; only bytes from
		// index 2 on are listed.
		String value = EnumHelper.nameOf(AddressFamily.class, TypeUtils.castToInt(data[0], 6));
		int len = ArrayUtil.wrap(data).length();

		value = StringHelper.concatAll(value, ":", IntHelper2.intToString(len), ":{");

		for (int i = 2; i < len; i++)
		{
			final int current = TypeUtils.castToInt(data[i], 6);
			value = StringHelper.concatAll(value, IntHelper2.intToString(current));
			if (i < len - 1)
			{
				value = StringHelper.concatAll(value, ",");
			}
		}

		return StringHelper.concatAll(value, "}");
	}

	/**
	 * Returns a value indicating whether this buffer is equal to another object.
	 *
	 * @param obj The value to compare to this instance.
	 * @return {@code true} if this buffer is equal to {@code obj}; otherwise, {@code false}.
	 */
	@Override
	public boolean equals(Object obj)
	{
		LengthPrefixedBuffer other = TypeUtils.cast(obj, LengthPrefixedBuffer.class);

		// Buffers of different capacity are never equal; otherwise every byte, the stored value
		// included, must match.
		if (other == null || ArrayUtil.wrap(other.data).length() != ArrayUtil.wrap(data).length())
		{
			return false;
		}

		byte[] otherData = other.data;
		for (int i = 0; i < ArrayUtil.wrap(data).length(); i++)
		{
			if (TypeUtils.castToInt(Byte.valueOf(otherData[i]), 6) != TypeUtils.castToInt(Byte.valueOf(data[i]), 6))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Gets the hash code for this buffer.
	 *
	 * @return The hash code for this buffer.
	 */
	@Override
	public int hashCode()
	{
		int hash = 0;

		for (int i = 0; i < ArrayUtil.wrap(data).length(); i++)
		{
			// Adds each byte plus its index, e.g. {1, 0} gives 2, so equal buffers always hash
			// alike.
			hash += TypeUtils.castToInt(data[i], 6) + i;
		}

		return hash;
	}
}
