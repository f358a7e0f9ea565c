/*
 * Wraps a java.awt.Font together with the family, em size, unit, character set and vertical flag
 * it was built from. The public constructors funnel into initialize, which checks size, unit and
 * style, converts the em size into the AWT size, and derives the native font from the family's
 * font for that style. withSize, withAttributes and the style-copy constructor instead derive a
 * new native font from an existing one. The style is read back from the native font's attributes,
 * not stored. After dispose, getNativeFont throws ArgumentException, and so do callers that don't
 * catch it, such as getStyle, equals and hashCode.
 */
package com.belvovio.watermark.internal.drawing;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.fonts.TextFontUtil;
import com.belvovio.watermark.internal.c.a.s.internal.colorconv.FontHelper;
import com.belvovio.watermark.internal.c.a.s.internal.colorconv.GraphicsHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.gdiplus.constants.FontStyle;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

public final class TextFont implements DeepCloneable, Disposable, Cloneable {
	private final FontFamily family;
	/**
	 * Unit codes as used here: 3 is the default and the unit getSizeInPoints reports in,
	 * initialize refuses 1, and 2 is the unit of the size handed to the AWT font.
	 */
	private int unit = 3;
	private String fontName = null;
	private float emSize = 0;
	private Font font;
	private byte charSet = 1;
	private boolean vertical = false;
	private boolean disposed = false;

	/**
	 * Only the package-private three-argument constructor sets this; the style-copy constructor
	 * does not carry it over.
	 */
	private String originalName;

	/**
	 * Derives the native font from the prototype's font with the style bits applied, and copies
	 * the other fields. The family object is shared, not copied.
	 */
	public TextFont(TextFont prototype, int style) {
		font = prototype.getNativeFont().deriveFont(
				FontHelper.applyFontStyle(prototype.getNativeFont().getAttributes(), style, true));
		this.unit = prototype.unit;
		this.family = prototype.family;
		this.charSet = prototype.charSet;
		this.fontName = prototype.getFontName();
		this.vertical = prototype.isVertical();
		this.emSize = prototype.emSize;
	}

	public boolean isBold2() {
		return getNativeFont().isBold();
	}

	public FontFamily getFamily() {
		return this.family;
	}

	public byte getCharSet() {
		return this.charSet;
	}

	public boolean isVertical() {
		return this.vertical;
	}

	public int getHeightCeil() {
		return (int) Math.ceil(this.getHeight());
	}

	public boolean isItalic2() {
		return getNativeFont().isItalic();
	}

	public String getFontName() {
		return fontName;
	}

	public String getName() {
		return fontName;
	}

	public float getEmSize() {
		return this.emSize;
	}

	public float getSizeInPoints() {
		// Unit 3 returns the em size unchanged; GraphicsHelper converts any other unit to 3.
		if (unit == 3) {
			return this.getEmSize();
		}
		return (float) GraphicsHelper.convertUnitValue(this.getUnit(), 3, this.getEmSize());
	}

	/**
	 * The em size in the font's unit (the .NET Font.Size).
	 */
	public float getFontSize() {
		return this.getEmSize();
	}

	/**
	 * The em size as the chart axis painter reads it: it spaces tick labels from the axis by a
	 * share of the label font's size.
	 */
	public float getLabelOffset() {
		return this.getFontSize();
	}

	public boolean isStrikeout() {
		try {
			// A missing STRIKETHROUGH attribute yields null, which fails the reference comparison
			// and gives false.
			if (getNativeFont().getAttributes().get(TextAttribute.STRIKETHROUGH) == TextAttribute.STRIKETHROUGH_ON) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			return false;
		}
	}

	// Style bits: 1 bold, 2 italic, 4 underline, 8 strikeout
	public int getStyle() {
		int style = 0;
		if (isBold2()) {
			style |= 1;
		}
		if (isItalic2()) {
			style |= 2;
		}
		if (isUnderline()) {
			style |= 4;
		}
		if (isStrikeout()) {
			style |= 8;
		}
		return style;
	}

	public boolean isUnderline() {
		try {
			// The catch also covers a disposed font, whose getNativeFont throws ArgumentException;
			// that case reads as false.
			if ((Integer) getNativeFont().getAttributes().get(TextAttribute.UNDERLINE) == TextAttribute.UNDERLINE_ON) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			return false;
		}
	}

	public int getUnit() {
		return this.unit;
	}

	public TextFont(FontFamily family, float emSize) {
		this(family, emSize, 0, 3);
	}
	public TextFont(String name, float emSize) {
		this(name, emSize, 0, 3);
	}

	public static TextFont create(FontFamily family, float emSize, int style) {
		return new TextFont(family, emSize, style, 3);
	}
	public static TextFont createFromName(String name, float emSize, int style) {
		return new TextFont(name, emSize, style, 3);
	}

	public TextFont(FontFamily family, float emSize, int style, int unit) {
		this(family, emSize, style, unit, (byte) 1, false);
	}

	public TextFont(String name, float emSize, int style, int unit) {
		// A name starting with '@', such as "@Name", sets the vertical flag, but the family still
		// comes from TextFontUtil.createFontOrDefault with the full name.
		this(name, emSize, style, unit, (byte) 1, isVerticalName(name));
	}

	public TextFont(FontFamily family, float emSize, int style, int unit, byte charSet, boolean vertical) {
		if (family == null)
			throw new ArgumentNullException("family");
		this.family = family;
		initialize(this.family, emSize, style, unit, charSet, vertical, false);
	}

	public TextFont(String name, float emSize, final int style, final int unit, final byte charSet,
			final boolean vertical) {
		this(TextFontUtil.createFontOrDefault(name), emSize, style, unit, charSet, vertical);
	}

	TextFont(String name, float emSize, final String originalName) {
		this(name, emSize);
		this.originalName = originalName;
	}

	@Override
	public void dispose() {
		this.font = null;
		this.disposed = true;
	}

	@Override
	public boolean equals(Object obj) {
		TextFont other = obj instanceof TextFont ? (TextFont) obj : null;
		return other != null && this.getNativeFont().equals(other.getNativeFont());
	}

	@Override
	public int hashCode() {
		return this.getNativeFont().hashCode();
	}

	public float getHeight() {
		return convertSize(GraphicsHelper.getUnitScaleY());
	}

	public float getHeightFor(Graphics graphics) {
		if (graphics == null)
			throw new ArgumentNullException("graphics");
		float size = graphics.getPageScale();
		int pageUnit = graphics.getPageUnit();
		// The page scale is used unchanged when the page unit is 1 or 2, or when the font unit is
		// 0 or 2. Otherwise it is first converted from unit 2 into the page unit.
		if (pageUnit != 2 && pageUnit != 1 && unit != 2 && unit != 0) {
			size = (float) GraphicsHelper.convertUnitValue(2, graphics.getPageUnit(),
					graphics.getPageScale());
		}
		return this.convertSize(size);
	}

	public float convertSize(float size) {
		// Multiplies the ratio of line spacing to em height, the em size converted to unit 4, and
		// the given scale. With spacing 2355, em height 2048, a converted size of 10 and scale 1,
		// the result is about 11.5.
		return (float) (this.getEmScale()
				* GraphicsHelper.convertUnitValue(this.unit, 4, this.emSize) * size);
	}

	@Override
	public Object deepClone() {
		return this.cloneFont();
	}

	private float getEmScale() {
		return (float) ((double) this.getFamily().getLineSpacing(this.getStyle())
				/ (double) this.getFamily().getEmSize(this.getStyle()));
	}

	// A leading '@' marks a vertical font name
	private static boolean isVerticalName(String name) {
		return name != null && name.length() > 0 && name.charAt(0) == '@';
	}

	@Override
	public String toString() {
		return "[Font: Name=" + this.getFontName() + ", Size=" + this.getEmSize() + ", Style=" + this.getStyle()
				+ ", Units=" + this.getUnit() + "]";
	}

	protected Object cloneFont() {
		try {
			// Object.clone makes a shallow copy, so the clone shares this instance's native Font
			// and family and gets a copy of the disposed flag. withSize and withAttributes then
			// replace the clone's font field.
			return super.clone();
		} catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
	}

	public Font getNativeFont() {
		if (disposed) {
			throw new ArgumentException("Parameter is invalid");
		} else {
			return this.font;
		}
	}

	public static Font nativeFontOf(TextFont obj) {
		if (obj == null) {
			return null;
		} else {
			return obj.getNativeFont();
		}
	}

	/**
	 * The java.awt font of a TextFont, or null for null.
	 */
	public static Font toAwtFont(TextFont obj) {
		return nativeFontOf(obj);
	}

	public static Font toNativeFont(TextFont obj) {
		return nativeFontOf(obj);
	}

	/**
	 * True when the style has the bold bit.
	 */
	public boolean isBold() {
		return (getStyle() & 1) != 0;
	}

	/**
	 * True when the style has the italic bit.
	 */
	public boolean isItalic() {
		return (getStyle() & 2) != 0;
	}

	/**
	 * The style bits: 1 bold, 2 italic, 4 underline, 8 strikeout.
	 */
	public int getStyleFlags() {
		return getStyle();
	}

	/**
	 * Builds a style copy of a clone of the source, then replaces its native font with the source
	 * font derived with the given attributes, so those attributes apply on top of the source font.
	 */
	public static TextFont withAttributes(TextFont sourceFont, Map attributes) {
		Font nativeFont = TextFont.nativeFontOf(sourceFont);

		TextFont textFont = new TextFont(
				(TextFont) sourceFont.deepClone(), sourceFont.getStyle()
		);

		textFont.font = nativeFont.deriveFont(attributes);
		return textFont;
	}

	public static TextFont withSize(TextFont sourceFont, float emSize, int unit) {
		TextFont textFont = (TextFont) sourceFont.deepClone();
		// Sets the em size and unit on the clone, then derives the AWT font at emSize as given.
		textFont.emSize = emSize;
		textFont.unit = unit;
		textFont.font = sourceFont.font.deriveFont(emSize);
		return textFont;
	}

	private void initialize(FontFamily family, float emSize, int style, int unit, byte charSet, boolean vertical,
			boolean changeFamily) {
		// One test rejects NaN, infinities, zero and negative sizes, so 0.5 passes, while 0 and -1
		// reach the ArgumentException at the end.
		if (!Float.isNaN(emSize) && !Float.isInfinite(emSize) && !(emSize <= 0.0F)) {
			if (unit == 1) {
				throw new ArgumentException("Parameter 'unit' cannot be Graphics.Display");
			} else if (!family.hasGlyph(style)) {
				throw new ArgumentException(
						"Font '" + family.getName() + "' does not support style '" + EnumBase.getName(FontStyle.class, style) + "'");
			} else {
				this.unit = unit;
				this.charSet = charSet;
				this.vertical = vertical;


				Map attributes = new HashMap<>();

				// Posture and weight start out regular before applyFontStyle applies the style
				// bits.
				attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
				attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);

				this.emSize = emSize;
				double pointSize = emSize;
				// The size given to AWT is in unit 2, so an em size in any other unit is converted
				// first; emSize itself keeps the caller's value in the caller's unit.
				if (this.unit != 2) {
					pointSize = GraphicsHelper.convertUnitValue(this.unit, 2, this.emSize);
				}
				attributes.put(TextAttribute.SIZE, new Float(pointSize));

				Map applyFontStyleForAttributes = FontHelper.applyFontStyle(attributes,style,false);

				font=family.getFont(style).deriveFont(applyFontStyleForAttributes);

				// fontName comes from the derived AWT font, not from the name the caller passed,
				// so it can differ from that name.
				this.fontName = font.getName();
			}
		} else {
			throw new ArgumentException("Parameter 'emSize' is invalid");
		}
	}
}
