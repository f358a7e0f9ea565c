package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.gdiplus.constants.ClampMode;
import com.belvovio.watermark.internal.gdiplus.constants.WrapMode;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * Brush wrapping settings.
 */
public class WrapSettings extends Versioned {
	private int flags;

	public final void setFlags(int value) {
		this.flags = value;
	}

	/**
	 * Held as a long. hashCode keeps only the low 32 bits, while equals compares all 64, so equal
	 * objects still hash alike.
	 */
	private long wrapMode;

	public final void setWrapMode(long value) {
		this.wrapMode = value;
	}

	private Color2 clampColor;

	public final void setClampColor(Color2 value) {
		this.clampColor = value;
	}

	private int objectClamp;

	public final void setObjectClamp(int value) {
		this.objectClamp = value;
	}

	/**
	 * Only setReserved writes this field, and it accepts only zero, so this stays 0 and adds
	 * nothing to the hash.
	 */
	private int reserved;

	/**
	 * Sets the reserved member, which must be zero.
	 */
	public final void setReserved(int value) {
		// A nonzero value throws before the assignment and leaves the stored value unchanged.
		if (value != 0) {
			throw new ArgumentOutOfRangeException("value");
		}
		this.reserved = value;
	}

	protected final boolean isEqualTo(WrapSettings other) {
		// Includes the base version through super.isEqualTo. Flags and reserved are compared even
		// though toString does not print them.
		return super.isEqualTo(other) && flags == other.flags
				&& wrapMode == other.wrapMode
				&& ObjectHelper.equalsNullSafe(clampColor, other.clampColor)
				&& objectClamp == other.objectClamp && reserved == other.reserved;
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
	public boolean equals(Object obj) {
		if (ObjectHelper.referenceEquals(null, obj))
			return false;

		if (ObjectHelper.referenceEquals(this, obj))
			return true;

		// Exact runtime type match, so a subclass never equals a WrapSettings.
		if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
			return false;

		return isEqualTo((WrapSettings) obj);
	}

	/// <summary>
	/// Serves as a hash function for a particular type.
	/// </summary>
	/// <returns>A hash code for the current <see cref="T:System.Object" />.</returns>
	@Override
	public int hashCode() {
		// Null clampColor adds 0. The order of the fields matters because each step multiplies by
		// 397 before the xor.
		return ((((super.hashCode() * 397 ^ flags) * 397 ^ (int) wrapMode) * 397 ^ (clampColor != null ? clampColor.hashCode() : 0)) * 397 ^ objectClamp) * 397 ^ reserved;
	}

	/// <summary>
	/// Returns a String that represents the current object.
	/// </summary>
	/// <returns>A String that represents the current object.</returns>
	@Override
	public String toString() {
		// wrapMode and objectClamp are printed as names resolved through EnumHelper against
		// WrapMode and ClampMode.
		return StringHelper.format(
		                           "{0}, WrapMode: {1}, ClampColor: {2}, ObjectClamp: {3}",
		                           super.toString(),
		                           EnumHelper.valueName(WrapMode.class, wrapMode),
		                           clampColor,
		                           EnumHelper.valueName(ClampMode.class, objectClamp));
	}
}
