package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The font-wide values of a CFF font or of one Font DICT of a CID font: its bounding box and its
 * font matrix (null when the DICT gives none).
 */
class GlyphData
{
	public FontBBox bbox;
	public GlyphTransform transform;

	GlyphData(FontBBox bbox, GlyphTransform transform)
	{
		this.bbox = bbox;
		this.transform = transform;
	}

	public final GlyphData getInfo()
	{
		return this;
	}
}
