/*
 * Stores a color blend as a count plus an array of FloatPoint entries, compared by value. Equality
 * needs the same count and ArrayEquality.arrayEquals on the arrays, and the hash combines both.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

public final class ColorBlend extends SizeBase	{
	private int countField;

	public final int getCount() {
		return this.countField;
	}

	/**
	 * Set on its own: setCount leaves colorsField untouched, and nothing here ties the count to
	 * the array's length.
	 */
	public final void setCount(int value) {
		this.countField = value;
	}

	private FloatPoint[] colorsField;

	public final void setColors(FloatPoint[] value) {
		this.colorsField = value;
	}

	private boolean isEqualTo(ColorBlend other)
	{
		return this.countField == other.countField && ArrayEquality.arrayEquals(this.colorsField, other.colorsField);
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

		return TypeUtils.isOfType(obj, ColorBlend.class) && this.isEqualTo((ColorBlend) obj);
	}

	@Override
	public int hashCode()
	{
		// A null array adds 0, so a count of 3 with no colors hashes to 3*397 = 1191.
		return this.countField * 397 ^ ((this.colorsField != null) ? ArrayUtil.asList(this.colorsField).hashCode() : 0);
	}
}
