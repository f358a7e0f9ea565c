/*
 * Record listing rectangles for a brush id along with a count. Equality and hashing use the brush
 * id, the count and the rectangle array.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.RectangleBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class RectanglesRecord extends BrushRecord
{
	private long count;
	private RectangleBase[] rectData;

	public RectanglesRecord()
	{
		setType((short)16394);
	}

	public RectanglesRecord(BaseRecord t)
	{
		super(t);
	}

	public final boolean isFlag14Set()
	{
		// Tests mask 1 << 14, which is 0x4000.
		return testFlag(14);
	}

	public final long getCount()
	{
		return count;
	}

	public final void setCount(long value)
	{
		// Unlike the path points count, any value is accepted here, including zero and negative
		// numbers.
		count = value;
	}

	public final void setRectData(RectangleBase[] value)
	{
		rectData = value;
	}

	protected final boolean equalsRectangles(RectanglesRecord other)
	{
		// Only the brush id, count and rectangles are compared; the inherited type, flags and
		// sizes are not.
		return getBrushId() == other.getBrushId() && count == other.count && ArrayEquality.<RectangleBase>arrayEquals(rectData, other.rectData);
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

		return equalsRectangles((RectanglesRecord) obj);
	}

	@Override
	public int hashCode()
	{
		// The brush id is multiplied by 397 and XORed with the low 32 bits of count. The result is
		// multiplied by 397 again and XORed with the array list hash, or 0 when the array is null.
		return ((getBrushId() * 397) ^ (int)(count)) * 397 ^ ((rectData != null) ? ArrayUtil.asList(rectData).hashCode() : 0);
	}

	@Override
	public String toString()
	{
		return StringHelper.format("{0}, Count: {1}, RectData: {2}", super.toString(), count, rectData);
	}
}
