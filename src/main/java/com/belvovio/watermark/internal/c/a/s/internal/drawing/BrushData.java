/*
 * Carries a brush record's settings: flags, start and end colors, a rectangle, an optional blend
 * pattern, two reserved ints and a wrap mode. Apart from the flags, every field is only written
 * through a setter here and is read back only by toString, equals and hashCode. These three
 * methods treat the record as a value: equality needs all eight fields to match, and the four
 * object fields are compared null-safely.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.constants.BrushDataFlags;
import com.belvovio.watermark.internal.gdiplus.constants.WrapMode;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

public final class BrushData extends MetafileRecordBase	{
	/**
	 * The only field with a getter; toString prints it through the BrushDataFlags names.
	 */
	private long flagsField;

	public final long getFlags() {
		return this.flagsField;
	}

	public final void setFlags(long value) {
		this.flagsField = value;
	}

	private Color2 endColorField;
	public final void setEndColor(Color2 value) {
		this.endColorField = value;
	}
	/**
	 * May be null: equals treats two nulls as equal, and hashCode counts null as 0.
	 */
	private BlendPatternRecord optionalDataField;

	public final void setOptionalData(BlendPatternRecord value) {
		this.optionalDataField = value;
	}

	private FloatRectangle rectFField;

	public final void setRectF(FloatRectangle value) {
		this.rectFField = value;
	}

	/**
	 * The reserved values still count toward equality and the hash, so two records that differ
	 * only here are unequal.
	 */
	private int reserved1Field;

	public final void setReserved1(int value) {
		this.reserved1Field = value;
	}

	private int reserved2Field;

	public final void setReserved2(int value) {
		this.reserved2Field = value;
	}

	private Color2 startColorField;

	public final void setStartColor(Color2 value) {
		this.startColorField = value;
	}

	private long wrapModeField;

	public final void setWrapMode(long value) {
		this.wrapModeField = value;
	}

	@Override
	public String toString()
	{
		// Flags and wrap mode appear as names from BrushDataFlags and WrapMode; every other field
		// relies on its own toString.
		return StringHelper.format("BrushDataFlags: {0}, EndColor: {1}, OptionalData: {2}, RectF: {3}, Reserved1: {4}, Reserved2: {5}, StartColor: {6}, WrapMode: {7}", EnumHelper.getName(BrushDataFlags.class, this.flagsField), this.endColorField, this.optionalDataField, this.rectFField, this.reserved1Field, this.reserved2Field, this.startColorField, EnumHelper.getName(WrapMode.class, this.wrapModeField));
	}

	private boolean isEqualTo(BrushData other)
	{
		return this.flagsField == other.flagsField && ObjectHelper.equalsNullSafe( this.endColorField, other.endColorField) && ObjectHelper.equalsNullSafe( this.optionalDataField, other.optionalDataField) && ObjectHelper.equalsNullSafe( this.rectFField, other.rectFField) && this.reserved1Field == other.reserved1Field && this.reserved2Field == other.reserved2Field && ObjectHelper.equalsNullSafe( this.startColorField, other.startColorField) && this.wrapModeField == other.wrapModeField;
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

		return TypeUtils.isOfType(obj, BrushData.class) && this.isEqualTo((BrushData) obj);
	}

	@Override
	public int hashCode()
	{
		// Starts from the low 32 bits of the flags. For each of the seven later fields it
		// multiplies by 397 and XORs that field in, with null objects adding 0 and the wrap mode
		// adding its low 32 bits.
		return (((((((int) this.flagsField * 397 ^ (this.endColorField != null ? this.endColorField.hashCode() : 0)) * 397 ^ (this.optionalDataField != null ? this.optionalDataField.hashCode() : 0)) * 397 ^ (this.rectFField != null ? this.rectFField.hashCode() : 0)) * 397 ^ this.reserved1Field) * 397 ^ this.reserved2Field) * 397 ^ (this.startColorField != null ? this.startColorField.hashCode() : 0)) * 397 ^ (int) this.wrapModeField;
	}
}
