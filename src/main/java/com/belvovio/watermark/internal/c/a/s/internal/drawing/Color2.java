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
	/**
	 * The masks of the low n bits, for n from 0 to 32: masks[n] is 2^n - 1.
	 */
	public static final int[] masks = new int[33];

	static {
		for (int i = 1; i < 33; i++) {
			masks[i] = (masks[i - 1] << 1) | 1;
		}
	}

	public static final Color2 EMPTY = new Color2();

	public static final Color2 Empty = EMPTY;

	public static final Color2 DEFAULT = EMPTY;

	public static final Color2 DEFAULT_COLOR = EMPTY;

	public static final Color2 defaultColor = EMPTY;

	public static final Color2 NONE = EMPTY;

	/**
	 * The line colour a chart draws a data point's shape with where the point has none of its own
	 * (= {@link #DEFAULT}, as the filled label draws the same case).
	 */
	public static final Color2 defaultLineColor = DEFAULT;

	/**
	 * The fill colour a chart fills a data point's shape with where the point has none of its own
	 * (= {@link #getDefault()}, as the filled label fills the same case).
	 */
	public static Color2 getDefaultFillColor() {
		return getDefault();
	}

	/** The empty colour (= getDefaultColor). */
	public static Color2 defaultColor() {
		return EMPTY;
	}

	public static Color2 getDefaultColor() {
		return EMPTY;
	}

	/** The default colour value (the same as {@link #DEFAULT}). */
	public static Color2 getDefault() {
		return DEFAULT;
	}

	/**
	 * The known colour of that name, without regard to case (.NET Color.FromName): the web and
	 * system colours with their values, as Apache POI's PresetColor holds them. A name that is no
	 * known colour gives the colour whose ARGB value is 0.
	 */
	public static Color2 fromName(String name) {
		for (org.apache.poi.sl.usermodel.PresetColor known : org.apache.poi.sl.usermodel.PresetColor.values()) {
			if (known.color != null && known.name().equalsIgnoreCase(name)) {
				return fromAwtColor(known.color);
			}
		}
		return fromArgb(0);
	}

	public Color2() {
	}

	public Color2(int argb) {
		this(argb >>> 24, argb >> 16, argb >> 8, argb);
	}

	/**
	 * An opaque colour of its red, green and blue.
	 */
	public Color2(int red, int green, int blue) {
		this(255, red, green, blue);
	}

	public Color2(int alpha, int red, int green, int blue) {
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

	/**
	 * The colour mode of JPEG samples for a TIFF PhotometricInterpretation (TIFF 6.0 section 21):
	 * 1 greyscale (WhiteIsZero 0, BlackIsZero 1), 2 RGB (2), 3 YCbCr (6), 4 CMYK (separated, 5),
	 * 0 for the others.
	 */
	public static int fromPhotometric(int photometric) {
		switch (photometric) {
			case 0:
			case 1:
				return 1;
			case 2:
				return 2;
			case 5:
				return 4;
			case 6:
				return 3;
			default:
				return 0;
		}
	}

	public static Color2 fromArgb(int alpha, int red, int green, int blue) {
		return new Color2(alpha, red, green, blue);
	}

	/** The same as withAlpha (.NET Color.FromArgb(alpha, baseColor)). */
	public static Color2 withOpacity(int alpha, Color2 baseColor) {
		return withAlpha(alpha, baseColor);
	}

	/**
	 * The channels of baseColor with the given alpha (0..255) in place of its own.
	 */
	public static Color2 withAlpha(int alpha, Color2 baseColor) {
		return new Color2(alpha, baseColor.getR() & 0xFF, baseColor.getG() & 0xFF, baseColor.getB() & 0xFF);
	}

	/** Color.FromArgb(alpha, baseColor): the colour's channels with the alpha given (as withAlpha). */
	public static Color2 fromAlphaAndColor(int alpha, Color2 baseColor) {
		return withAlpha(alpha, baseColor);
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

	/**
	 * The colour's luminance in the HSL model (DrawingML's lum, .NET Color.GetBrightness): the
	 * mean of its largest and smallest channel, from 0 to 1.
	 */
	public final double getLuminance() {
		int r = red & 0xFF, g = green & 0xFF, b = blue & 0xFF;
		return (Math.max(r, Math.max(g, b)) + Math.min(r, Math.min(g, b))) / 510.0d;
	}

	/** The ARGB value (as toArgb), as the gradient stops take it. */
	public final int toValue() {
		return toArgb();
	}

	/** The same colour as a plain ARGB value, without its name. */
	public final Color2 toRgb() {
		return fromArgb(toArgb());
	}

	/**
	 * This colour as the platform colour (the empty colour stays empty).
	 */
	public final com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color toColorValue() {
		return isEmpty() ? com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color.Empty
				: com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color.fromArgb(toArgb());
	}

	/**
	 * This colour as the platform colour (= {@link #toColorValue()}).
	 */
	public final com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color getColorValue() {
		return toColorValue();
	}

	/**
	 * This colour as the platform colour (= {@link #toColorValue()}), as the chart renderers hand
	 * it to a brush.
	 */
	public final com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color getColor() {
		return toColorValue();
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

	/**
	 * The colour's bytes in the order a 32-bit pixel holds them in memory (blue, green, red,
	 * alpha): component 0 is blue and component 3 alpha.
	 */
	public final byte getComponent0() {
		return blue;
	}

	public final byte getComponent1() {
		return green;
	}

	public final byte getComponent2() {
		return red;
	}

	public final byte getComponent3() {
		return alpha;
	}

	/**
	 * Sets the colour to a 32-bit ARGB value (alpha in the high byte); the colour then holds a value.
	 */
	public final void setValue(int argb) {
		this.alpha = (byte) (argb >>> 24);
		this.red = (byte) (argb >> 16);
		this.green = (byte) (argb >> 8);
		this.blue = (byte) argb;
		this.empty = false;
	}

	public final boolean isEmpty() {
		return empty;
	}

	/**
	 * Whether no colour is set, as isEmpty tells (the name the colour values use).
	 */
	public final boolean isUndefined() {
		return isEmpty();
	}

	/**
	 * Whether the colour's brightness (.NET Color.GetBrightness: half the sum of the largest and the
	 * smallest of red, green and blue, from 0 to 1) is above one half.
	 */
	public final boolean isLight() {
		int r = red & 0xFF;
		int g = green & 0xFF;
		int b = blue & 0xFF;
		int max = Math.max(r, Math.max(g, b));
		int min = Math.min(r, Math.min(g, b));
		return (max + min) / 510f > 0.5f;
	}

	public final void copyTo(Color2 target) {
		target.alpha = alpha;
		target.red = red;
		target.green = green;
		target.blue = blue;
		target.empty = empty;
	}

	/**
	 * The default foreground colour of a line: black (MS-ODRAW 2.3.8.1 lineColor, default
	 * 0x00000000), as the default line formats take it.
	 */
	public static Color2 getForeground() {
		return getBlack();
	}

	/**
	 * The default background colour of a line, the second colour of its pattern: white (MS-ODRAW
	 * 2.3.8.3 lineBackColor, default 0x00FFFFFF), as the default line formats take it.
	 */
	public static Color2 getBackground() {
		return getWhite();
	}

	/** A copy of the colour (= {@link #copy()}), as the shape renderers take gradient stop colours. */
	public final Color2 cloneColor() {
		return copy();
	}

	/** The colour as a colour of its own (= copy). */
	public final Color2 toColor2() {
		return copy();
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

	/**
	 * The fill and the stroke of a modeler surface's quad mesh: faces in the sheet's white, so that
	 * they hide the faces drawn before them, edges in black.
	 */
	public static final Color2 FILL_COLOR = WHITE;

	public static final Color2 STROKE_COLOR = BLACK;

	/**
	 * The back colour of a shape's fill where it sets none (MS-ODRAW fillBackColor, white).
	 */
	public static final Color2 DEFAULT_BACK_COLOR = WHITE;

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

	public static boolean colorEquals(Color2 left, Color2 right) {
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

	/**
	 * Copies this colour into the target, as copyTo (a shadow takes its owner's colour so).
	 */
	public final void attach(Color2 target) {
		copyTo(target);
	}

	/**
	 * Copies this colour into the target unless this one is empty: a number format that gives no
	 * colour leaves the target as it is.
	 */
	public final void apply(Color2 target) {
		if (!empty) {
			copyTo(target);
		}
	}

	public final void applyTo(Color2 target) {
		apply(target);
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

	/**
	 * The colour of a 32-bit ARGB value, as fromArgb (.NET Color.FromArgb(int)).
	 */
	public static Color2 fromRgbValue(int argb) {
		return fromArgb(argb);
	}

	/**
	 * An opaque colour of the three components red, green and blue (0..255), as fromRgb.
	 */
	public static Color2 fromComponents(int first, int second, int third) {
		return fromRgb(first, second, third);
	}

	/**
	 * Copies this colour's channels (and whether it holds a value) into target.
	 */
	public final void copyComponentsTo(Color2 target) {
		target.alpha = alpha;
		target.red = red;
		target.green = green;
		target.blue = blue;
		target.empty = empty;
	}

	/**
	 * The first of the colour components red, green and blue: red.
	 */
	public final byte getFirst() {
		return red;
	}

	/**
	 * The second component: green.
	 */
	public final byte getSecond() {
		return green;
	}

	/**
	 * The third component: blue.
	 */
	public final byte getThird() {
		return blue;
	}

	/**
	 * The colour itself, as a separate value (the chart layouts' name for taking a colour out of its
	 * source).
	 */
	public final Color2 toColor() {
		return copy();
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
	 * The colour as an AWT colour, as the static toAwtColor gives it.
	 */
	public final java.awt.Color toAwtColor() {
		return toAwtColor(this);
	}

	/**
	 * The colour as an AWT paint.
	 */
	public final java.awt.Paint getPaint() {
		return toAwtColor(this);
	}

	/**
	 * The preset (web) colour of that index: 0 AliceBlue to 139 YellowGreen, in the order of the
	 * .NET known colours (KnownColor 28 to 167), with their ARGB values, as Apache POI's
	 * PresetColor holds them.
	 */
	private static Color2 presetColor(int index) {
		return fromAwtColor(org.apache.poi.sl.usermodel.PresetColor.valueOfNativeId(28 + index).color);
	}

	public static Color2 presetColor0() {
		return presetColor(0);
	}

	public static Color2 presetColor1() {
		return presetColor(1);
	}

	public static Color2 presetColor2() {
		return presetColor(2);
	}

	public static Color2 presetColor3() {
		return presetColor(3);
	}

	public static Color2 presetColor4() {
		return presetColor(4);
	}

	public static Color2 presetColor5() {
		return presetColor(5);
	}

	public static Color2 presetColor6() {
		return presetColor(6);
	}

	public static Color2 presetColor7() {
		return presetColor(7);
	}

	public static Color2 presetColor8() {
		return presetColor(8);
	}

	public static Color2 presetColor9() {
		return presetColor(9);
	}

	public static Color2 presetColor10() {
		return presetColor(10);
	}

	public static Color2 presetColor11() {
		return presetColor(11);
	}

	public static Color2 presetColor12() {
		return presetColor(12);
	}

	public static Color2 presetColor13() {
		return presetColor(13);
	}

	public static Color2 presetColor14() {
		return presetColor(14);
	}

	public static Color2 presetColor15() {
		return presetColor(15);
	}

	public static Color2 presetColor16() {
		return presetColor(16);
	}

	public static Color2 presetColor17() {
		return presetColor(17);
	}

	public static Color2 presetColor18() {
		return presetColor(18);
	}

	public static Color2 presetColor19() {
		return presetColor(19);
	}

	public static Color2 presetColor20() {
		return presetColor(20);
	}

	public static Color2 presetColor21() {
		return presetColor(21);
	}

	public static Color2 presetColor22() {
		return presetColor(22);
	}

	public static Color2 presetColor23() {
		return presetColor(23);
	}

	public static Color2 presetColor24() {
		return presetColor(24);
	}

	public static Color2 presetColor25() {
		return presetColor(25);
	}

	public static Color2 presetColor26() {
		return presetColor(26);
	}

	public static Color2 presetColor27() {
		return presetColor(27);
	}

	public static Color2 presetColor28() {
		return presetColor(28);
	}

	public static Color2 presetColor29() {
		return presetColor(29);
	}

	public static Color2 presetColor30() {
		return presetColor(30);
	}

	public static Color2 presetColor31() {
		return presetColor(31);
	}

	public static Color2 presetColor32() {
		return presetColor(32);
	}

	public static Color2 presetColor33() {
		return presetColor(33);
	}

	public static Color2 presetColor34() {
		return presetColor(34);
	}

	public static Color2 presetColor35() {
		return presetColor(35);
	}

	public static Color2 presetColor36() {
		return presetColor(36);
	}

	public static Color2 presetColor37() {
		return presetColor(37);
	}

	public static Color2 presetColor38() {
		return presetColor(38);
	}

	public static Color2 presetColor39() {
		return presetColor(39);
	}

	public static Color2 presetColor40() {
		return presetColor(40);
	}

	public static Color2 presetColor41() {
		return presetColor(41);
	}

	public static Color2 presetColor42() {
		return presetColor(42);
	}

	public static Color2 presetColor43() {
		return presetColor(43);
	}

	public static Color2 presetColor44() {
		return presetColor(44);
	}

	public static Color2 presetColor45() {
		return presetColor(45);
	}

	public static Color2 presetColor46() {
		return presetColor(46);
	}

	public static Color2 presetColor47() {
		return presetColor(47);
	}

	public static Color2 presetColor48() {
		return presetColor(48);
	}

	public static Color2 presetColor49() {
		return presetColor(49);
	}

	public static Color2 presetColor50() {
		return presetColor(50);
	}

	public static Color2 presetColor51() {
		return presetColor(51);
	}

	public static Color2 presetColor52() {
		return presetColor(52);
	}

	public static Color2 presetColor53() {
		return presetColor(53);
	}

	public static Color2 presetColor54() {
		return presetColor(54);
	}

	public static Color2 presetColor55() {
		return presetColor(55);
	}

	public static Color2 presetColor56() {
		return presetColor(56);
	}

	public static Color2 presetColor57() {
		return presetColor(57);
	}

	public static Color2 presetColor58() {
		return presetColor(58);
	}

	public static Color2 presetColor59() {
		return presetColor(59);
	}

	public static Color2 presetColor60() {
		return presetColor(60);
	}

	public static Color2 presetColor61() {
		return presetColor(61);
	}

	public static Color2 presetColor62() {
		return presetColor(62);
	}

	public static Color2 presetColor63() {
		return presetColor(63);
	}

	public static Color2 presetColor64() {
		return presetColor(64);
	}

	public static Color2 presetColor65() {
		return presetColor(65);
	}

	public static Color2 presetColor66() {
		return presetColor(66);
	}

	public static Color2 presetColor67() {
		return presetColor(67);
	}

	public static Color2 presetColor68() {
		return presetColor(68);
	}

	public static Color2 presetColor69() {
		return presetColor(69);
	}

	public static Color2 presetColor70() {
		return presetColor(70);
	}

	public static Color2 presetColor71() {
		return presetColor(71);
	}

	public static Color2 presetColor72() {
		return presetColor(72);
	}

	public static Color2 presetColor73() {
		return presetColor(73);
	}

	public static Color2 presetColor74() {
		return presetColor(74);
	}

	public static Color2 presetColor75() {
		return presetColor(75);
	}

	public static Color2 presetColor76() {
		return presetColor(76);
	}

	public static Color2 presetColor77() {
		return presetColor(77);
	}

	public static Color2 presetColor78() {
		return presetColor(78);
	}

	public static Color2 presetColor79() {
		return presetColor(79);
	}

	public static Color2 presetColor80() {
		return presetColor(80);
	}

	public static Color2 presetColor81() {
		return presetColor(81);
	}

	public static Color2 presetColor82() {
		return presetColor(82);
	}

	public static Color2 presetColor83() {
		return presetColor(83);
	}

	public static Color2 presetColor84() {
		return presetColor(84);
	}

	public static Color2 presetColor85() {
		return presetColor(85);
	}

	public static Color2 presetColor86() {
		return presetColor(86);
	}

	public static Color2 presetColor87() {
		return presetColor(87);
	}

	public static Color2 presetColor88() {
		return presetColor(88);
	}

	public static Color2 presetColor89() {
		return presetColor(89);
	}

	public static Color2 presetColor90() {
		return presetColor(90);
	}

	public static Color2 presetColor91() {
		return presetColor(91);
	}

	public static Color2 presetColor92() {
		return presetColor(92);
	}

	public static Color2 presetColor93() {
		return presetColor(93);
	}

	public static Color2 presetColor94() {
		return presetColor(94);
	}

	public static Color2 presetColor95() {
		return presetColor(95);
	}

	public static Color2 presetColor96() {
		return presetColor(96);
	}

	public static Color2 presetColor97() {
		return presetColor(97);
	}

	public static Color2 presetColor98() {
		return presetColor(98);
	}

	public static Color2 presetColor99() {
		return presetColor(99);
	}

	public static Color2 presetColor100() {
		return presetColor(100);
	}

	public static Color2 presetColor101() {
		return presetColor(101);
	}

	public static Color2 presetColor102() {
		return presetColor(102);
	}

	public static Color2 presetColor103() {
		return presetColor(103);
	}

	public static Color2 presetColor104() {
		return presetColor(104);
	}

	public static Color2 presetColor105() {
		return presetColor(105);
	}

	public static Color2 presetColor106() {
		return presetColor(106);
	}

	public static Color2 presetColor107() {
		return presetColor(107);
	}

	public static Color2 presetColor108() {
		return presetColor(108);
	}

	public static Color2 presetColor109() {
		return presetColor(109);
	}

	public static Color2 presetColor110() {
		return presetColor(110);
	}

	public static Color2 presetColor111() {
		return presetColor(111);
	}

	public static Color2 presetColor112() {
		return presetColor(112);
	}

	public static Color2 presetColor113() {
		return presetColor(113);
	}

	public static Color2 presetColor114() {
		return presetColor(114);
	}

	public static Color2 presetColor115() {
		return presetColor(115);
	}

	public static Color2 presetColor116() {
		return presetColor(116);
	}

	public static Color2 presetColor117() {
		return presetColor(117);
	}

	public static Color2 presetColor118() {
		return presetColor(118);
	}

	public static Color2 presetColor119() {
		return presetColor(119);
	}

	public static Color2 presetColor120() {
		return presetColor(120);
	}

	public static Color2 presetColor121() {
		return presetColor(121);
	}

	public static Color2 presetColor122() {
		return presetColor(122);
	}

	public static Color2 presetColor123() {
		return presetColor(123);
	}

	public static Color2 presetColor124() {
		return presetColor(124);
	}

	public static Color2 presetColor125() {
		return presetColor(125);
	}

	public static Color2 presetColor126() {
		return presetColor(126);
	}

	public static Color2 presetColor127() {
		return presetColor(127);
	}

	public static Color2 presetColor128() {
		return presetColor(128);
	}

	public static Color2 presetColor129() {
		return presetColor(129);
	}

	public static Color2 presetColor130() {
		return presetColor(130);
	}

	public static Color2 presetColor131() {
		return presetColor(131);
	}

	public static Color2 presetColor132() {
		return presetColor(132);
	}

	public static Color2 presetColor133() {
		return presetColor(133);
	}

	public static Color2 presetColor134() {
		return presetColor(134);
	}

	public static Color2 presetColor135() {
		return presetColor(135);
	}

	public static Color2 presetColor136() {
		return presetColor(136);
	}

	public static Color2 presetColor137() {
		return presetColor(137);
	}

	public static Color2 presetColor138() {
		return presetColor(138);
	}

	public static Color2 presetColor139() {
		return presetColor(139);
	}

	/**
	 * The colour of an ARGB value that an EMF+ record holds in place of a brush id (MS-EMFPLUS
	 * 2.2.2.8 EmfPlusARGB).
	 */
	public static Color2 fromIndex(int argb) {
		return fromArgb(argb);
	}

	public static Color2 toEnumValue(int argb) {
		return fromArgb(argb);
	}

	/** Silver (.NET Color.Silver, #C0C0C0). */
	public static final Color2 SILVER = fromArgb(0xFFC0C0C0);
}
