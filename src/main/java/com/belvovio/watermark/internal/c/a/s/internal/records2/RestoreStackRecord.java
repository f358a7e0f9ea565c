/*
 * Stack record holding a stack index, with equality, hashing and text form based on that index.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class RestoreStackRecord extends StackRecord
{
	/**
	 * Stored as a long with no range check in the setter.
	 */
	private long stackIndex;

	public RestoreStackRecord()
	{
		setType((short)16425);
	}

	public RestoreStackRecord(BaseRecord t)
	{
		super(t);
	}

	public final long getStackIndex()
	{
		return stackIndex;
	}

	public final void setStackIndex(long value)
	{
		stackIndex = value;
	}

	protected final boolean equalsRestoreStack(RestoreStackRecord other)
	{
		// Only the index is compared, so two records that differ just in flags or size still count
		// as equal.
		return getStackIndex() == other.getStackIndex();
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

		return equalsRestoreStack((RestoreStackRecord) obj);
	}

	@Override
	public int hashCode()
	{
		// The cast keeps the low 32 bits, so indexes 7 and 0x100000007 hash alike.
		return (int)getStackIndex();
	}

	@Override
	public String toString()
	{
		return StringHelper.format("{0}, StackIndex: {1}", super.toString(), getStackIndex());
	}
}
