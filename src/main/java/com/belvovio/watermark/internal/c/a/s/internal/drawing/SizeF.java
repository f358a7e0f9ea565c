/*
 * Float width/height pair with value semantics, plus a shared EMPTY instance and two ways to
 * duplicate: copy builds a new SizeF, and copyTo overwrites an existing one. Each dimension is
 * compared with FloatExtensions.isEqual and hashed with FloatExtensions.floatHash.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class SizeF extends AbstractPolyData	{
	/** The zero size; callers take copies of it. */
	public static final SizeF EMPTY = new SizeF();

	/**
	 * Both fields start at 0, so this matches EMPTY's values.
	 */
	public SizeF() {
	}

	public SizeF(float width, float height) {
		this.widthField = width;
		this.heightField = height;
	}

	private float widthField;

	public final float getWidth() {
		return this.widthField;
	}

	public final void setWidth(float value) {
		this.widthField = value;
	}

	private float heightField;

	public final float getHeight() {
		return this.heightField;
	}

	public final void setHeight(float value) {
		this.heightField = value;
	}

	/** A copy of the size (a value type). */
	public SizeF copy()
	{
		SizeF result = new SizeF();
		result.setWidth(this.getWidth());
		result.setHeight(this.getHeight());
		return result;
	}

	/**
	 * Writes this size's width and height into target; a null target throws NullPointerException
	 * on the first setter call.
	 */
	public void copyTo(SizeF target)
	{
		target.setWidth(this.getWidth());
		target.setHeight(this.getHeight());
	}

	protected final boolean isEqualTo(SizeF other)
	{
		return FloatExtensions.isEqual(this.getWidth(), other.getWidth()) && FloatExtensions.isEqual(this.getHeight(), other.getHeight());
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

		// Returns false when ObjectHelper.typeOf reports different types, before the cast below.
		if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
		{
			return false;
		}

		return this.isEqualTo((SizeF) obj);
	}

	@Override
	public int hashCode()
	{
		return FloatExtensions.floatHash(this.getWidth()) * 397 ^ FloatExtensions.floatHash(this.getHeight());
	}
}
