/*
 * Mutable holder for one font's parsed data: name, metrics, font matrix, bounding box, encoding,
 * widths, kerning and raw bytes. The constructor creates every collection, so getters return live
 * objects and never null, except getBytes and getFontName until they are set. FontInfo2 reads the
 * matrix and box from here. Type1FontSubsetter reads the bytes as the source font program and
 * stores the subset char strings back through setBytes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class FontState {
	private StringCollection stringCollection;
	private FontDescriptor descriptor;
	private String fontName;
	@Deprecated
	private GlyphNameList glyphNames;
	private int ascent;
	private int descent;
	private FontMatrix fontMatrix;
	private NumberArrayHolder fontBBox;
	private int flags;
	private FormatType39 encoding;
	private double italicAngle;
	private WidthTable widths;
	private FontTable3 kerning;

	private byte[] bytes;

	public FontState() {
		super();
		stringCollection = new StringCollection();
		descriptor = new FontDescriptor();
		glyphNames = new GlyphNameList();
		fontMatrix = new FontMatrix();
		fontBBox = new NumberArrayHolder();
		encoding = new FormatType39();
		widths = new WidthTable();
		kerning = new FontTable3();

		// The defaults are an identity matrix and an all-zero box, and they stay in use until a
		// parser overwrites them.
		fontMatrix.setValues(new double[] { 1, 0, 0, 1, 0, 0 });
		fontBBox.setValues(new double[] { 0, 0, 0, 0 });
	}

	public final byte[] getBytes() {
		return this.bytes;
	}

	public final void setBytes(byte[] value) {
		this.bytes = value;
	}

	public final FontDescriptor getGlyphCache() {
		return this.descriptor;
	}

	public final String getFontName() {
		return this.fontName;
	}

	public final void setFontName(String value) {
		this.fontName = value;
	}

	public final void setAscent(int value) {
		this.ascent = value;
	}

	public final void setDescent(int value) {
		this.descent = value;
	}

	public final FontMatrix getFontMatrix() {
		return this.fontMatrix;
	}

	public final NumberArrayHolder getFontBBox() {
		return this.fontBBox;
	}

	public final void setFlags(int value) {
		this.flags = value;
	}

	public final FormatType39 getEncoding() {
		return this.encoding;
	}

	public final void setItalicAngle(double value) {
		this.italicAngle = value;
	}

	public final WidthTable getWidths() {
		return this.widths;
	}

	public final FontTable3 getKerning() {
		return this.kerning;
	}
}
