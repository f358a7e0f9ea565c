/*
 * Abstract record that adds a brush id to its parent and folds it into equality, hashing and the
 * text form.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public abstract class BrushRecord extends ObjectRecord4
{
	private int brushId;

	protected BrushRecord()
	{
	}

	protected BrushRecord(BaseRecord t)
	{
		super(t);
	}

	public final int getBrushId()
	{
		return brushId;
	}

	public final void setBrushId(int value)
	{
		brushId = value;
	}

	protected final boolean equalsBrush(BrushRecord other)
	{
		// Two brush records match when type, flags, size, data size and brush id all agree; owner
		// and offset are not compared.
		return super.equalsBaseRecord(other) && brushId == other.brushId;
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

		return equalsBrush((BrushRecord) obj);
	}

	@Override
	public int hashCode()
	{
		// The parent hash is multiplied by 397 and XORed with the brush id, the same mixing step
		// the base class uses for each field.
		return ((super.hashCode() * 397) ^ brushId);
	}

	@Override
	public String toString()
	{
		return StringHelper.format("{0}, BrushId: {1}", super.toString(), brushId);
	}
}
