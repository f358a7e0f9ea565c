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
	 * As with a default struct value, a colour made by the no-argument constructor holds no value
	 * (isEmpty() is true) until one is copied into it; the fromArgb family makes non-empty colours.
	 */
	private boolean empty = true;

	/**
	 * The colour that holds no value, which is also the default colour value; its channels are all
	 * 0. Shared, so callers take copies of it.
	 */
	public static final Color2 EMPTY = new Color2();

	public static final Color2 Empty = EMPTY;

	public static final Color2 DEFAULT = EMPTY;

	public static final Color2 DEFAULT_COLOR = EMPTY;

	public static final Color2 defaultColor = EMPTY;

	public static Color2 getDefaultColor() {
		return EMPTY;
	}

	public Color2() {
	}

	private Color2(int alpha, int red, int green, int blue) {
		this.empty = false;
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

	public static final Color2 EMPTY_COLOR = EMPTY;

	/**
	 * Opaque black, opaque white, and transparent white (ARGB 0x00FFFFFF); shared, so callers copy them.
	 */
	public static final Color2 BLACK = fromArgb(0xFF000000);

	public static final Color2 WHITE = fromArgb(0xFFFFFFFF);

	public static final Color2 TRANSPARENT = fromArgb(0x00FFFFFF);

	public static Color2 empty() {
		return EMPTY;
	}

	public static Color2 getEmpty() {
		return EMPTY;
	}

	public static Color2 black() {
		return BLACK;
	}

	public static Color2 getBlack() {
		return BLACK;
	}

	public static Color2 white() {
		return WHITE;
	}

	public static Color2 getWhite() {
		return WHITE;
	}

	public static Color2 transparent() {
		return TRANSPARENT;
	}

	public static Color2 ofInt(int argb) {
		return fromArgb(argb);
	}

	public static Color2 ofArgb(int alpha, int red, int green, int blue) {
		return fromArgb(alpha, red, green, blue);
	}

	public static boolean isEqual(Color2 left, Color2 right) {
		return left.equals(right);
	}

	public static boolean areEqual(Color2 left, Color2 right) {
		return left.equals(right);
	}

	public static boolean equalsColor(Color2 left, Color2 right) {
		return left.equals(right);
	}

	public static boolean notEquals(Color2 left, Color2 right) {
		return !left.equals(right);
	}

	public final int getRgb() {
		return toArgb();
	}

	public final byte getAlpha() {
		return alpha;
	}

	public final byte getRed() {
		return red;
	}

	public final byte getGreen() {
		return green;
	}

	public final byte getBlue() {
		return blue;
	}

	public final byte redByte() {
		return red;
	}

	public final byte greenByte() {
		return green;
	}

	public final byte blueByte() {
		return blue;
	}

	public final void assignTo(Color2 target) {
		copyTo(target);
	}

	public final Color2 copyColor() {
		return copy();
	}

	public final Color2 cloneValue() {
		return copy();
	}

	public static Color2 fromColor(java.awt.Color color) {
		return fromAwtColor(color);
	}

	public static java.awt.Color toColor(Color2 color) {
		return toAwtColor(color);
	}

	/**
	 * The same colour as the System.Drawing-style Color; an empty colour gives Color.Empty.
	 */
	public final com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color toNative() {
		if (empty) {
			return com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color.Empty;
		}
		return com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color.fromArgb(toArgb());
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

	/**
	 * The colour's name, as .NET's Color.Name; SolidBrush names its copies by their ARGB value in
	 * hex.
	 */
	public String name;

	/**
	 * The colour as an AWT paint.
	 */
	public final java.awt.Paint getPaint() {
		return toAwtColor(this);
	}
}
