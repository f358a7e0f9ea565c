package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The dictionaries of a Type 1 font program (Adobe Type 1 Font Format 2 and 5): the font
 * dictionary with its FontInfo, the Private dictionary, the CharStrings, and the decrypted
 * eexec part of the program they were read from (getData and getBytes give it).
 */
class Type1FontDict
{
	private byte[] data;
	private final CharStringIndex nameIndex = new CharStringIndex();
	private final Type1PrivateValues subrs = new Type1PrivateValues();
	private final Type1FontInfo fontMetrics = new Type1FontInfo();
	private final NumberArrayHolder fontBBox = new NumberArrayHolder();
	private final FontMatrix fontMatrix = new FontMatrix();
	private final MetricsValue metrics = new MetricsValue();
	private final ResourceList resources = new ResourceList();
	private String fontName;
	private int paintType;
	private int fontType;
	private int uniqueId;
	private int strokeWidth;

	Type1FontDict()
	{
		fontBBox.setValues(new double[]{0, 0, 0, 0});
		fontMatrix.setValues(new double[]{0.001, 0, 0, 0.001, 0, 0});
	}

	public final byte[] getData()
	{
		return data;
	}

	public final void setData(byte[] value)
	{
		data = value;
	}

	public final byte[] getBytes()
	{
		return data;
	}

	public final void setBytes(byte[] value)
	{
		data = value;
	}

	public final CharStringIndex getNameIndex()
	{
		return nameIndex;
	}

	/**
	 * The Private dictionary.
	 */
	public final Type1PrivateValues getSubrs()
	{
		return subrs;
	}

	/**
	 * The FontInfo dictionary.
	 */
	public final Type1FontInfo getFontMetrics()
	{
		return fontMetrics;
	}

	public final NumberArrayHolder getFontBBox()
	{
		return fontBBox;
	}

	public final FontMatrix getFontMatrix()
	{
		return fontMatrix;
	}

	public final MetricsValue getMetrics()
	{
		return metrics;
	}

	public final ResourceList getResources()
	{
		return resources;
	}

	public final String getFontName()
	{
		return fontName;
	}

	public final void setFontName(String value)
	{
		fontName = value;
	}

	public final int getPaintType()
	{
		return paintType;
	}

	public final void setPaintType(int value)
	{
		paintType = value;
	}

	public final int getFontType()
	{
		return fontType;
	}

	public final void setFontType(int value)
	{
		fontType = value;
	}

	public final int getUniqueId()
	{
		return uniqueId;
	}

	public final void setUniqueId(int value)
	{
		uniqueId = value;
	}

	public final int getStrokeWidth()
	{
		return strokeWidth;
	}

	public final void setStrokeWidth(int value)
	{
		strokeWidth = value;
	}
}
