/*
 * Brush record that selects a brush by id; equality and hashing rest on the brush id alone.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class SelectBrushRecord extends BrushRecord
{
	public SelectBrushRecord()
	{
		setType((short)16403);
	}

	public SelectBrushRecord(BaseRecord t)
	{
		super(t);
	}

	protected final boolean equalsSelectBrush(SelectBrushRecord other)
	{
		// Type, flags and sizes are ignored, so any two select-brush records with the same brush
		// id are equal.
		return getBrushId() == other.getBrushId();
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

		return equalsSelectBrush((SelectBrushRecord) obj);
	}

	@Override
	public int hashCode()
	{
		return (int) getBrushId();
	}
}
