/*
 * Control record holding a clip rectangle and a combine mode read from its control flags. The
 * rectangle can be set but has no getter here.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.gdiplus.constants.CombineMode;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ClipRectRecord extends ControlRecord
{
	private FloatRectangle clipRect;

	public ClipRectRecord()
	{
		setType((short)16434);
	}

	public ClipRectRecord(BaseRecord t)
	{
		super(t);
	}

	public final byte getCm()
	{
		// The combine mode is not stored separately: it is whatever getControlFlags returns, and
		// toString names it through CombineMode.
		return getControlFlags();
	}

	public final void setClipRect(FloatRectangle value)
	{
		clipRect = value;
	}

	protected final boolean equalsClipRect(ClipRectRecord other)
	{
		// The base fields must match, and the rectangles must be equal or both null.
		return super.equalsBaseRecord(other) && ObjectHelper.equalsNullSafe(clipRect, other.clipRect);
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

		return equalsClipRect((ClipRectRecord) obj);
	}

	@Override
	public int hashCode()
	{
		// Multiplication binds before XOR, so this is (parent hash * 397) XOR rectangle hash, with
		// 0 for a null rectangle.
		return super.hashCode() * 397 ^ ((clipRect != null) ? clipRect.hashCode() : 0);
	}

	@Override
	public String toString()
	{
		return StringHelper.format("{0}, ClipRect: {1}, Cm: {2}", super.toString(), clipRect, EnumHelper.getName(CombineMode.class, getCm()));
	}
}
