package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The font table of a document (RTF \fonttbl, MS-DOC SttbfFfn): its fonts by index.
 */
final class FontTable
{
	private final ArrayList<RtfFontEntry> fonts = new ArrayList<RtfFontEntry>();

	final void add(RtfFontEntry font)
	{
		fonts.add(font);
	}

	final int getCount()
	{
		return fonts.size();
	}

	/**
	 * The font at the index; null for an index the table does not hold.
	 */
	final RtfFontEntry get(int index)
	{
		return index >= 0 && index < fonts.size() ? fonts.get(index) : null;
	}

	/**
	 * A table of the same fonts, for a copy of the document.
	 */
	final FontTable cloneTable()
	{
		FontTable copy = new FontTable();
		copy.fonts.addAll(fonts);
		return copy;
	}

	/**
	 * The name of the font at the index; null for an index the table does not hold.
	 */
	final String getFontName(int index)
	{
		RtfFontEntry font = get(index);
		return font == null ? null : font.getName();
	}
}
