/*
 * Record holding a translation dx, dy and exposing flag bit 13, which toString reports as whether
 * the matrix is post-multiplied. Equality and hashing cover the base fields and both offsets.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class MatrixOffsetRecord extends ObjectRecord
{
	private float dx;
	private float dy;

	public MatrixOffsetRecord()
	{
		setType((short)16429);
	}

	public MatrixOffsetRecord(BaseRecord t)
	{
		super(t);
	}

	public final boolean isFlag13Set()
	{
		// Bit 13 gives mask 1 << 13 = 0x2000, so flags 0x2000 return true and 0x1FFF return false.
		return testFlag(13);
	}

	public final float getDx()
	{
		return dx;
	}

	public final void setDx(float value)
	{
		dx = value;
	}

	public final float getDy()
	{
		return dy;
	}

	public final void setDy(float value)
	{
		dy = value;
	}

	protected final boolean equalsMatrixOffset(MatrixOffsetRecord other)
	{
		// The floats are compared through FloatExtensions.areEqual rather than ==, and only after
		// the base type, flags, size and data size match.
		return super.equalsBaseRecord(other) && FloatExtensions.areEqual(getDx(), other.getDx()) && FloatExtensions.areEqual(getDy(), other.getDy());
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

		return equalsMatrixOffset((MatrixOffsetRecord) obj);
	}

	@Override
	public int hashCode()
	{
		// The parent hash is mixed with dx and then dy, multiplying the running value by 397
		// before each XOR.
		return ((super.hashCode() * 397) ^ FloatExtensions.hashCodeOf(getDx())) * 397 ^ FloatExtensions.hashCodeOf(getDy());
	}

	@Override
	public String toString()
	{
		return StringHelper.format("{0}, PostMultipledMatrix: {1}, Dx: {2}, Dy: {3}", super.toString(), isFlag13Set(), getDx(), getDy());
	}
}
