/*
 * Holds a float array of tab stops and an array of IntPair character ranges. Equality goes through
 * ArrayEquality, the hash is built from ArrayUtil.asList views of both arrays, and toString gives
 * a comma-joined text form.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TextRangeData extends ObjectBase	{
	private float[] tabStopsField;

	/**
	 * Returns the stored array reference itself, so writes into the returned array change this
	 * record.
	 */
	public final float[] getTabStops() {
		return this.tabStopsField;
	}

	public final void setTabStops(float[] value) {
		this.tabStopsField = value;
	}

	private IntPair[] charRangesField;

	public final void setCharRanges(IntPair[] value) {
		this.charRangesField = value;
	}

	protected final boolean isEqualTo(TextRangeData other)
	{
		// Character ranges are compared first, then tab stops, using the float-specific array
		// comparison.
		return ArrayEquality.arrayEquals( this.charRangesField, other.charRangesField) && ArrayEquality.floatArrayEquals( this.tabStopsField, other.tabStopsField);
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

		return this.isEqualTo((TextRangeData) obj);
	}

	@Override
	public int hashCode()
	{
		return ((this.charRangesField != null ? ArrayUtil.asList(this.charRangesField).hashCode() : 0) * 397) ^ ((this.tabStopsField != null) ? ArrayUtil.asList(this.tabStopsField).hashCode() : 0);
	}

	@Override
	public String toString()
	{
		TextBuilder tabs = new TextBuilder();
		if (this.getTabStops() != null)
		{
			for (float f : this.getTabStops())
			{
				// Every stop is followed by a comma, so two stops print as "a,b," with a trailing
				// comma.
				tabs.append(StringHelper.concatAll(FloatExtensions.toText(f), ","));
			}
		}

		TextBuilder ranges = new TextBuilder();
		if( charRangesField != null)
		{
			for (IntPair range : this.charRangesField)
			{
				// String concatenation prints a null entry as "null".
				ranges.append( range + ",");
			}
		}

		// Ranges fill {0} and tab stops fill {1}, the reverse of the order in which they were
		// built.
		return StringHelper.format("CharRange: [{0}], TabStops: [{1}]", ranges, tabs);
	}
}
