package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The Top DICT of a CFF font (Adobe TN 5176, 9 and Table 9), or a Font DICT of a CID font's
 * FDArray: string values are string ids, offsets count from the start of the CFF data. The
 * defaults are those of the specification. offset and length place the DICT in its data.
 */
class FormatType35
{
	public double version;
	public double notice;
	public double fullName;
	public double familyName;
	public double weight;
	public double copyright;
	public double postScript;
	public double baseFontName;
	public double fontName;
	public FontBBox fontBBox = new FontBBox();
	public int uniqueId;
	public double[] xuid;
	public int charset;
	public int encoding;
	public int charStrings;
	public int privateDict;
	public int privateOffset;
	public boolean isFixedPitch;
	public int italicAngle;
	public int underlinePosition = -100;
	public int underlineThickness = 50;
	public long paintType;
	public long charstringType = 2;
	public GlyphTransform fontMatrix;
	public int strokeWidth;
	public double rosRegistry;
	public double rosOrdering;
	public int rosSupplement;
	public boolean isCidFont;
	public int cidFontVersion;
	public int cidFontRevision;
	public int cidFontType;
	public int cidCount = 8720;
	public int uidBase;
	public int fdArray;
	public int fdSelect;
	/**
	 * Where the FDSelect data starts (the fdSelect operand).
	 */
	public int fdSelectOffset;
	public long offset;
	public long length;
}
