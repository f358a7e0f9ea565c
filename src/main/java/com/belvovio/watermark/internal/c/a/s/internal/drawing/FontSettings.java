package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.gdiplus.constants.FontStyle;
import com.belvovio.watermark.internal.gdiplus.constants.UnitType;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Internal use only. Internal class with font settings data.
 */
public class FontSettings extends Versioned {
	private float emSize;

	/**
	 * emSize is compared with FloatExtensions.floatEquals and hashed with floatHashCode, not
	 * compared with == directly.
	 */
	public final void setEmSize(float value) {
		this.emSize = value;
	}

	private int sizeUnit;

	public final void setSizeUnit(int value) {
		this.sizeUnit = value;
	}

	private int fontStyleFlags;

	public final void setFontStyleFlags(int value) {
		this.fontStyleFlags = value;
	}

	/**
	 * Unlike WrapSettings, this reserved field takes any value and is compared in equals.
	 */
	private long reserved;

	public final void setReserved(long value) {
		this.reserved = value;
	}

	private long length;
	/// <summary>
	/// Gets the length.
	/// </summary>
	public final long getLength() {
		return this.length;
	}

	public final void setLength(long value) {
		this.length = value;
	}

	private String familyName;

	public final void setFamilyName(String value) {
		this.familyName = value;
	}

	/**
	 * Compares only the six fields declared here. The inherited version is not part of this check
	 * or of hashCode.
	 */
	protected final boolean isEqualTo(FontSettings other) {
		return FloatExtensions.floatEquals(emSize, other.emSize) && sizeUnit == other.sizeUnit
				&& fontStyleFlags == other.fontStyleFlags && reserved == other.reserved
				&& length == other.length && StringHelper.equals(familyName, other.familyName);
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

		// Exact runtime type match, so a subclass never equals a FontSettings.
		if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
			return false;

		return isEqualTo((FontSettings) obj);
	}

	/// <summary>
	/// Serves as a hash function for a particular type.
	/// </summary>
	/// <returns>A hash code for the current <see cref="T:System.Object" />.</returns>
	@Override
	public int hashCode() {
		// reserved and length are cast to int. For example, a length of 0x1_0000_0005 hashes like
		// 5, but equals still tells the two apart.
		return ((((((((FloatExtensions.floatHashCode(emSize) * 397) ^ sizeUnit) * 397) ^ fontStyleFlags) * 397) ^ (int) reserved) * 397) ^ (int) length) * 397 ^ (familyName != null ? familyName.hashCode() : 0);
	}

	/// <summary>
	/// Returns a String that represents the current object.
	/// </summary>
	/// <returns>A String that represents the current object.</returns>
	@Override
	public String toString() {
		// sizeUnit and fontStyleFlags are printed as names from UnitType and FontStyle. The other
		// values are printed raw.
		return StringHelper.format("{0}, EmSize: {1}, SizeUnit: {2}, FontStyleFlags: {3}, Reserved: {4}, Length: {5}, FamilyName: {6}",
		                           super.toString(),
		                           emSize,
		                           EnumHelper.valueName(UnitType.class, sizeUnit),
		                           EnumHelper.valueName(FontStyle.class, fontStyleFlags),
		                           reserved,
		                           length,
		                           familyName);
	}
}
