/*
 * Holds a bitmap record's values (a nested record, height, width, stride, pixel format and type)
 * and treats them as a value. equals rejects null, accepts the same instance, passes a TypeUtils
 * type test and then compares all six fields in isEqualTo. hashCode mixes the same six fields, and
 * toString shows pixel format and type by their PixelFormat and BitmapDataType names.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.enums.BitmapDataType;
import com.belvovio.watermark.internal.gdiplus.constants.PixelFormat;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

public final class BitmapData extends EmfPlusRecordBase	{
	/**
	 * Nested record; it may be null, since equals compares it through equalsNullSafe and hashCode
	 * counts null as 0.
	 */
	private EmfPlusRecordBase bitmapField;
	/**
	 The bitmap data
	 */
	public final EmfPlusRecordBase getBitmap() {
		return this.bitmapField;
	}
	public final void setBitmap(EmfPlusRecordBase value) {
		this.bitmapField = value;
	}

	private int heightField;

	/**
	 Pixel image height
	 */
	public final int getHeight() {
		return this.heightField;
	}

	public final void setHeight(int value) {
		this.heightField = value;
	}

	/**
	 * Held as a long: equals compares all 64 bits, but the int cast in hashCode lets only the low
	 * 32 bits reach the hash.
	 */
	private long pixelFormatField;
	/**
	 Image pixel format
	 */
	public final long getPixelFormat() {
		return this.pixelFormatField;
	}
	public final void setPixelFormat(long value) {
		this.pixelFormatField = value;
	}

	private int strideField;
	/**
	 Pixel image line stride.
	 */
	public final int getStride() {
		return this.strideField;
	}

	public final void setStride(int value) {
		this.strideField = value;
	}

	/**
	 * Handled the same way as the pixel format, and shown by its BitmapDataType name in toString.
	 */
	private long typeField;
	/**
	 Image type
	 */
	public final long getType() {
		return this.typeField;
	}

	public final void setType(long value) {
		this.typeField = value;
	}

	private int widthField;

	/**
	 Pixel image width
	 */
	public final int getWidth() {
		return this.widthField;
	}

	public final void setWidth(int value) {
		this.widthField = value;
	}

	private boolean isEqualTo(BitmapData other)
	{
		// The && chain checks fields in declaration order and stops at the first mismatch; two
		// null nested bitmaps count as equal.
		return ObjectHelper.equalsNullSafe( this.bitmapField, other.bitmapField) && this.heightField == other.heightField && this.pixelFormatField == other.pixelFormatField && this.strideField == other.strideField && this.typeField == other.typeField && this.widthField == other.widthField;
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

		return TypeUtils.isOfType(obj, BitmapData.class) && this.isEqualTo((BitmapData) obj);
	}

	@Override
	public int hashCode()
	{
		// Each step multiplies the running value by 397 and then XORs in the next field, because *
		// binds tighter than ^; for example, a null bitmap with height 2 gives 0*397 ^ 2 = 2
		// before the pixel format is mixed in.
		return (((((this.bitmapField != null ? this.bitmapField.hashCode() : 0) * 397 ^ this.heightField) * 397 ^ (int) this.pixelFormatField) * 397 ^ this.strideField) * 397 ^ (int) this.typeField) * 397 ^ this.widthField;
	}

	@Override
	public String toString()
	{
		return StringHelper.format("[BitmapData: {0}, Height: {1}, PixelFormat: {2}, Stride: {3}, Type: {4}, Width: {5}]", this.bitmapField, this.heightField, EnumHelper.getName(PixelFormat.class, this.pixelFormatField), this.strideField, EnumHelper.getName(BitmapDataType.class, this.typeField), this.widthField);
	}
}
