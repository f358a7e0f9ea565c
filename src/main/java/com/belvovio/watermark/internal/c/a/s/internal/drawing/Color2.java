package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ByteHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Represents an ARGB color.
 */
public final class Color2 extends ObjectBase {
	/**
	 * Channels are signed Java bytes, so a channel value of 255 is stored as -1.
	 */
	private byte alpha;

	public final void setAlpha(byte value) {
		this.alpha = value;
	}

	private byte blue;

	public final void setBlue(byte value) {
		this.blue = value;
	}

	private byte green;

	public final void setGreen(byte value) {
		this.green = value;
	}

	private byte red;

	public final void setRed(byte value) {
		this.red = value;
	}

	/// <summary>
	/// Returns a String that represents the current object.
	/// </summary>
	/// <returns>A String that represents the current object.</returns>
	@Override
	public String toString() {
		return StringHelper.format("Alpha: {0}, Blue: {1}, Green: {2}, Red: {3}", alpha, blue, green, red);
	}

	private boolean isEqualTo(Color2 other) {
		// All four channels must match. hashCode folds them in the same alpha, blue, green, red
		// order.
		return alpha == other.alpha && blue == other.blue && green == other.green && red == other.red;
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

		// The class is final, so this instance check accepts exactly Color2.
		return TypeUtils.isInstanceOf(obj, Color2.class) && isEqualTo((Color2) obj);
	}

	/// <summary>
	/// Serves as a hash function for a particular type.
	/// </summary>
	/// <returns>A hash code for the current <see cref="T:System.Object" />.</returns>
	@Override
	public int hashCode() {
		// Each channel is passed through ByteHelper.hashOf, then combined with *397 and xor.
		// Channel order matters.
		return (((((ByteHelper.hashOf(alpha) * 397) ^ ByteHelper.hashOf(blue)) * 397) ^ ByteHelper.hashOf(green)) * 397) ^ (ByteHelper.hashOf(red));
	}
}
