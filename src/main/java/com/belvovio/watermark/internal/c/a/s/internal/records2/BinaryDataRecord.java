/*
 * Record carrying a raw byte payload whose flags may only be zero, with equality and hashing based
 * on the payload alone.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class BinaryDataRecord extends BaseRecord
{
	/**
	 * Held by reference: the getter and setter pass the same array through without copying it.
	 */
	private byte[] data;

	public BinaryDataRecord()
	{
		// Only the default constructor fixes the type code. The copy constructor takes owner,
		// type, flags, sizes and offset from the source.
		setType((short)16387);
	}

	public BinaryDataRecord(BaseRecord t)
	{
		super(t);
	}

	public final byte[] getData()
	{
		return data;
	}

	public final void setData(byte[] value)
	{
		data = value;
	}

	@Override
	public short getFlags()
	{
		return super.getFlags();
	}

	// Flags must be 0 for this record.
	@Override
	public void setFlags(short value)
	{
		// The check runs before the base setter, so a rejected value leaves the stored flags
		// unchanged.
		if (value != 0)
		{
			throw new ArgumentOutOfRangeException("value");
		}

		super.setFlags(value);
	}

	protected final boolean equalsBinaryData(BinaryDataRecord other)
	{
		// Only the byte contents are compared; type, flags and sizes play no part.
		return ArrayEquality.byteArrayEquals(getData(), other.getData());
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

		return equalsBinaryData((BinaryDataRecord) obj);
	}

	@Override
	public int hashCode()
	{
		return (getData() != null) ? ArrayUtil.asList(getData()).hashCode() : 0;
	}
}
