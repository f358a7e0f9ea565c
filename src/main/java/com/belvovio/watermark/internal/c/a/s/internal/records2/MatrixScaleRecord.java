/*
 * Record holding scale factors sx, sy and exposing flag bit 13, which toString labels as
 * post-multiplication. Equality and hashing cover the base fields and both factors.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class MatrixScaleRecord extends ObjectRecord
{
	private float sx;
	private float sy;

	public MatrixScaleRecord()
	{
		setType((short)16430);
	}

	public MatrixScaleRecord(BaseRecord t)
	{
		super(t);
	}

	public final boolean isFlag13Set()
	{
		// Mask 1 << 13 is 0x2000, so flags 0x6000 contain that bit and return true, while flags
		// 0x4000 do not.
		return testFlag(13);
	}

	public final float getSx()
	{
		return sx;
	}

	public final void setSx(float value)
	{
		sx = value;
	}

	public final float getSy()
	{
		return sy;
	}

	public final void setSy(float value)
	{
		sy = value;
	}

	protected final boolean equalsMatrixScale(MatrixScaleRecord other)
	{
		// The base type, flags, size and data size must match first; the factors are then compared
		// with FloatExtensions.areEqual.
		return super.equalsBaseRecord(other) && FloatExtensions.areEqual(getSx(), other.getSx()) && FloatExtensions.areEqual(getSy(), other.getSy());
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

		return equalsMatrixScale((MatrixScaleRecord) obj);
	}

	@Override
	public int hashCode()
	{
		// Chains the parent hash, sx and sy, multiplying the running value by 397 before each XOR.
		return ((super.hashCode() * 397) ^ FloatExtensions.hashCodeOf(getSx())) * 397 ^ FloatExtensions.hashCodeOf(getSy());
	}

	@Override
	public String toString()
	{
		return StringHelper.format("{0}, PostMultipledMatrix: {1}, Sx: {2}, Sy: {3}", super.toString(), isFlag13Set(), getSx(), getSy());
	}
}
