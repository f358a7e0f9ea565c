package com.belvovio.watermark.internal.rtf.writer;

/**
 * An entry of a document's font table: the font's name and its character set (a Windows charset
 * number, as \fcharset gives it).
 */
final class RtfFontEntry
{
	private String name;

	private int charset;

	RtfFontEntry()
	{
		this("");
	}

	RtfFontEntry(String name)
	{
		this.name = name;
	}

	final String getName()
	{
		return name;
	}

	final void setName(String value)
	{
		name = value;
	}

	final int getCharset()
	{
		return charset;
	}

	final void setCharset(int value)
	{
		charset = value;
	}

	private int family;
	private int pitch;
	private boolean trueType;
	private int weight;
	private String altName;
	private byte[] panose;
	private byte[] signature;
	private EmbeddedFont[] embeddedFonts;

	/**
	 * The font family (MS-DOC FFID ff; RTF \fnil 0, \froman 1, \fswiss 2, \fmodern 3, \fscript 4,
	 * \fdecor 5).
	 */
	final int getFamily()
	{
		return family;
	}

	final void setFamily(int value)
	{
		family = value;
	}

	/**
	 * The pitch (MS-DOC FFID prq; RTF \fprq): 0 default, 1 fixed, 2 variable.
	 */
	final int getPitch()
	{
		return pitch;
	}

	final void setPitch(int value)
	{
		pitch = value;
	}

	/**
	 * Whether the font is a TrueType font (MS-DOC FFID fTrueType).
	 */
	final boolean isTrueType()
	{
		return trueType;
	}

	final void isTrueType(boolean value)
	{
		trueType = value;
	}

	/**
	 * The weight of the font (MS-DOC FFN wWeight, 100 to 1000).
	 */
	final int getWeight()
	{
		return weight;
	}

	final void setWeight(short value)
	{
		weight = value;
	}

	/**
	 * The alternative name to use where the font is missing (RTF \falt, MS-DOC FFN xszAlt), or null.
	 */
	final String getAltName()
	{
		return altName;
	}

	final void setAltName(String value)
	{
		altName = value;
	}

	/**
	 * The font's PANOSE classification (RTF \panose, MS-DOC PANOSE: 10 bytes), or null.
	 */
	final byte[] getPanose()
	{
		return panose;
	}

	final void setPanose(byte[] value)
	{
		panose = value;
	}

	/**
	 * The font's Unicode and code page ranges (MS-DOC FONTSIGNATURE: 24 bytes), or null.
	 */
	final byte[] getSignature()
	{
		return signature;
	}

	final void setSignature(byte[] value)
	{
		signature = value;
	}

	/**
	 * The fonts embedded for this entry by style (0 regular, 1 bold, 2 italic, 3 bold italic), with
	 * nulls for the styles embedded none; null where none is embedded.
	 */
	final EmbeddedFont[] getEmbeddedFonts()
	{
		return embeddedFonts;
	}

	/**
	 * Embeds the font data from the offset on for the style; data of another style than the four
	 * is left out.
	 */
	final void addEmbeddedFont(byte[] data, int offset, int style, boolean compressed)
	{
		if (style < 0 || style > 3)
			return;
		if (embeddedFonts == null)
			embeddedFonts = new EmbeddedFont[4];
		byte[] fontData = offset == 0 ? data : java.util.Arrays.copyOfRange(data, offset, data.length);
		embeddedFonts[style] = new EmbeddedFont(fontData, style, compressed);
	}
}
