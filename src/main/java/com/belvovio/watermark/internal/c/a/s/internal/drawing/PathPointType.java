package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.enums.PathPointKind;

/**
 * Holds the data, flags and type of a path point.
 */
public final class PathPointType extends PointBase {
	private int data;

	public final void setData(int value) {
		this.data = value;
		this.flags = (value & 0x0F);
		this.type = (value << 4);
	}

	private int flags;

	private int type;

	/**
	 * Sets the type; the value is also written into the lower four bits of the data.
	 */
	public final void setType(int value) {
		// Only values 0 to 15 leave the upper nibble of data untouched. The mask also clears any
		// bits of data above the low byte.
		this.type = value;
		this.data &= 0xF0;
		this.data |= (byte) value & 0xFF;
	}

	/**
	 * Sets the flags; the value is also written into the upper four bits of the data.
	 */
	public final void setFlags(int value) {
		// The mask after the byte cast undoes sign extension. Flags 8 gives (byte) 0x80 = -128,
		// which is masked back to 0x80.
		this.flags = value;
		// Example: data 0x32 with setFlags(5) keeps 0x02 and yields 0x52.
		this.data &= 0x0F;
		this.data |= (byte) (value << 4) & 0xFF;
	}

	/// <summary>
	/// Returns a String that represents the current object.
	/// </summary>
	/// <returns>A String that represents the current object.</returns>
	@Override
	public String toString() {
		return StringHelper.format("Data: {0}, Flags: {1}, Type: {2}",
		                           data,
		                           EnumHelper.valueName(com.belvovio.watermark.internal.gdiplus.constants.PathPointType.class,
		                                                flags),
		                           EnumHelper.valueName(PathPointKind.class, type));
	}

	private boolean isEqualTo(PathPointType other) {
		// All three stored fields must match, not just data, so matching data with differently set
		// flags or type is unequal.
		return data == other.data && flags == other.flags && type == other.type;
	}

	/// <summary>
	/// Determines whether the specified <see cref="T:System.Object" /> is equal to the
	/// current <see cref="T:System.Object" />.
	/// </summary>
	/// <returns>
	/// true if the specified <see cref="T:System.Object" /> is equal to the current
	/// <see cref="T:System.Object" />; otherwise, false.
	/// </returns>
	/// <param name="obj">
	/// The <see cref="T:System.Object" /> to compare with the current
	/// <see cref="T:System.Object" />.
	/// </param>
	@Override
	public boolean equals(Object obj) {
		if (ObjectHelper.referenceEquals(null, obj))
			return false;

		if (ObjectHelper.referenceEquals(this, obj))
			return true;

		// The class is final, so this instance check accepts exactly PathPointType.
		return TypeUtils.isInstanceOf(obj, PathPointType.class) && isEqualTo((PathPointType) obj);
	}

	/// <summary>
	/// Serves as a hash function for a particular type.
	/// </summary>
	/// <returns>A hash code for the current <see cref="T:System.Object" />.</returns>
	@Override
	public int hashCode() {
		return (data * 397 ^ flags) * 397 ^ type;
	}
}
