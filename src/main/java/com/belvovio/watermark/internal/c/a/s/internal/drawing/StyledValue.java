/*
 * Pairs an int value with a PathData pattern and compares them as a value: the reported types must
 * match, the ints must be equal, and the patterns must be null-safe equal.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class StyledValue extends ObjectBase	{
	private PathData patternField;

	public final void setPattern(PathData value) {
		this.patternField = value;
	}

	private int valueField;

	/**
	 * Takes an int, so it overloads rather than overrides ObjectBase.setValue(Object). Only calls
	 * made with an int argument reach this field.
	 */
	public final void setValue(int value) {
		this.valueField = value;
	}

	protected final boolean isEqualTo(StyledValue other)
	{
		return this.valueField == other.valueField && ObjectHelper.equalsNullSafe(this.patternField, other.patternField);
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

		return this.isEqualTo((StyledValue) obj);
	}

	@Override
	public int hashCode()
	{
		return this.valueField * 397 ^ (this.patternField != null ? this.patternField.hashCode() : 0);
	}
}
