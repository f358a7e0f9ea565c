/*
 * Record with an object id, two shape references and a slot, built only from an existing record.
 * Its fields are write-only here and drive equality and hashing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.RectangleBase;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ShortRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class ObjectRecord2 extends ObjectRecord4
{
	private long objectId;
	private RectangleBase brushRef;
	private ShortRectangle penRef;
	private int slot;

	public ObjectRecord2(BaseRecord t)
	{
		super(t);
	}

	public final boolean isFlag14Set()
	{
		// Mask 1 << 14 is 0x4000, so flags 0x4000 report true and flags 0x2000 report false.
		return testFlag(14);
	}

	public final void setObjectId(long value)
	{
		objectId = value;
	}

	public final void setBrushRef(RectangleBase value)
	{
		brushRef = value;
	}

	public final void setPenRef(ShortRectangle value)
	{
		penRef = value;
	}

	public final void setSlot(int value)
	{
		slot = value;
	}

	protected final boolean equalsObjectRecord(ObjectRecord2 other)
	{
		// Only this class's four fields are compared; the type, flags, sizes and owner from the
		// base record are not.
		return objectId == other.objectId && ObjectHelper.equalsNullSafe(brushRef, other.brushRef) && ObjectHelper.equalsNullSafe(penRef, other.penRef) && slot == other.slot;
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

		return equalsObjectRecord((ObjectRecord2) obj);
	}

	@Override
	public int hashCode()
	{
		// Casting objectId to int keeps its low 32 bits, so ids 5 and 0x100000005 contribute the
		// same value.
		return ((((int)(objectId) * 397) ^ ((brushRef != null) ? brushRef.hashCode() : 0)) * 397 ^ ((penRef != null) ? penRef.hashCode() : 0)) * 397 ^ slot;
	}
}
