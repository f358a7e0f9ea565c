/*
 * Record listing path points for a brush id, with a point count that must be at least three when
 * read as unsigned 32-bit. Equality and hashing use the brush id, the count and the points.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PointBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class PathPointsRecord extends BrushRecord
{
	private long count;
	private PointBase[] pointData;

	public PathPointsRecord()
	{
		setType((short)16396);
	}

	public PathPointsRecord(BaseRecord t)
	{
		super(t);
	}

	public final boolean isFlag14Set()
	{
		// Bit 14 is mask 0x4000 in the flags.
		return testFlag(14);
	}

	public final long getCount()
	{
		return count;
	}

	// The count is checked as an unsigned 32-bit value and must be at least 3.
	public final void setCount(long value)
	{
		// For example, 2 is rejected, and 0x100000002L is also rejected because only its low bits,
		// 2, are checked. -1L passes as 0xFFFFFFFF. The full unmasked value is what gets stored.
		if ((value & 0xffffffffL) < 3L)
		{
			throw new ArgumentOutOfRangeException("value");
		}

		count = value;
	}

	public final void setPointData(PointBase[] value)
	{
		pointData = value;
	}

	protected final boolean equalsPathPoints(PathPointsRecord other)
	{
		// The base type, flags and sizes are not compared; the points go through
		// ArrayEquality.arrayEquals.
		return getBrushId() == other.getBrushId() && count == other.count && ArrayEquality.<PointBase>arrayEquals(pointData, other.pointData);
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

		return equalsPathPoints((PathPointsRecord) obj);
	}

	@Override
	public int hashCode()
	{
		// The count is cast to int, keeping its low 32 bits; a null point array contributes 0.
		return ((getBrushId() * 397) ^ (int)(count)) * 397 ^ ((pointData != null) ? ArrayUtil.asList(pointData).hashCode() : 0);
	}

	@Override
	public String toString()
	{
		return StringHelper.format("{0}, Count: {1}, PointData: {2}", super.toString(), count, pointData);
	}
}
