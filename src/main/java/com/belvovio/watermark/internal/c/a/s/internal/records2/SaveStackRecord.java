/*
 * Stack record holding a stack index. Unlike the restore record, its equality and hash also cover
 * the base type, flags and sizes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class SaveStackRecord extends StackRecord
{
	/**
	 * Kept as a long and set without any range check.
	 */
	private long stackIndex;

	public SaveStackRecord()
	{
		setType((short)16422);
	}

	public SaveStackRecord(BaseRecord t)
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

	protected final boolean equalsSaveStack(SaveStackRecord other)
	{
		// Both the base fields and the index must match; the owner and offset play no part.
		return super.equalsBaseRecord(other) && getStackIndex() == other.getStackIndex();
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

		return equalsSaveStack((SaveStackRecord) obj);
	}

	@Override
	public int hashCode()
	{
		// The parent hash is multiplied by 397, then XORed with the low 32 bits of the index.
		return super.hashCode() * 397 ^ (int)getStackIndex();
	}

	@Override
	public String toString()
	{
		return StringHelper.format("{0}, StackIndex: {1}", super.toString(), getStackIndex());
	}
}
