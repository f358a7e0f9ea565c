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

	/**
	 * True only for EMPTY and its copies: the colour that holds no value.
	 */
	private boolean empty;

	/**
	 * The colour that holds no value; its channels are all 0. Callers take copies of it.
	 */
	public static final Color2 EMPTY = createEmpty();

	public static final Color2 Empty = EMPTY;

	private static Color2 createEmpty() {
		Color2 result = new Color2();
		result.empty = true;
		return result;
	}

	public Color2() {
	}

	private Color2(int alpha, int red, int green, int blue) {
		// Each channel keeps its low 8 bits.
		this.alpha = (byte) alpha;
		this.red = (byte) red;
		this.green = (byte) green;
		this.blue = (byte) blue;
	}

	/**
	 * Splits a 32-bit ARGB value: alpha in the high byte, then red, green, and blue in the low byte.
	 */
	public static Color2 fromArgb(int argb) {
		return new Color2(argb >>> 24, argb >> 16, argb >> 8, argb);
	}

	public static Color2 fromArgb(int alpha, int red, int green, int blue) {
		return new Color2(alpha, red, green, blue);
	}

	/**
	 * An opaque colour (alpha 255) of the given channels.
	 */
	public static Color2 fromRgb(int red, int green, int blue) {
		return new Color2(255, red, green, blue);
	}

	public static Color2 fromAwtColor(java.awt.Color color) {
		return fromArgb(color.getRGB());
	}

	public static java.awt.Color toAwtColor(Color2 color) {
		return new java.awt.Color(color.toArgb(), true);
	}

	public final int toArgb() {
		return ((alpha & 0xFF) << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);
	}

	public final byte getA() {
		return alpha;
	}

	public final byte getR() {
		return red;
	}

	public final byte getG() {
		return green;
	}

	public final byte getB() {
		return blue;
	}

	public final boolean isEmpty() {
		return empty;
	}

	public final void copyTo(Color2 target) {
		target.alpha = alpha;
		target.red = red;
		target.green = green;
		target.blue = blue;
		target.empty = empty;
	}

	public final Color2 copy() {
		Color2 result = new Color2();
		copyTo(result);
		return result;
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
