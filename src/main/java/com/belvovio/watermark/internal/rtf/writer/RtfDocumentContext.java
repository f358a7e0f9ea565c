package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of an RTF save (RTF Specification 1.9.1): the emitter the body is written through,
 * the character formatting writer, and the font and colour tables as the body fills them (the
 * header lists them once the body is written).
 */
final class RtfDocumentContext
{
	private final RtfWriter rtfWriter;
	private final RunPropertyWriter runPropertyWriter;
	private final ArrayList<String> fonts = new ArrayList<String>();
	private final ArrayList<java.awt.Color> colors = new ArrayList<java.awt.Color>();

	/**
	 * A save whose default font (\deff0) is the given one.
	 */
	RtfDocumentContext(RtfWriter rtfWriter, String defaultFont)
	{
		this.rtfWriter = rtfWriter;
		this.runPropertyWriter = new RunPropertyWriter(this);
		fonts.add(defaultFont);
	}

	final RtfWriter getRtfWriter()
	{
		return rtfWriter;
	}

	final RunPropertyWriter getRunPropertyWriter()
	{
		return runPropertyWriter;
	}

	/**
	 * The font table index (\fN) of a font, added to the table when first used.
	 */
	final int getFontIndex(String name)
	{
		int index = fonts.indexOf(name);
		if (index < 0)
		{
			fonts.add(name);
			index = fonts.size() - 1;
		}
		return index;
	}

	/**
	 * The colour table index (\cfN) of a colour, added to the table when first used; index 0 is
	 * the automatic colour, so the first colour added is 1.
	 */
	final int getColorIndex(java.awt.Color color)
	{
		java.awt.Color opaque = new java.awt.Color(color.getRGB() & 0xFFFFFF);
		int index = colors.indexOf(opaque);
		if (index < 0)
		{
			colors.add(opaque);
			index = colors.size() - 1;
		}
		return index + 1;
	}

	final List<String> getFonts()
	{
		return fonts;
	}

	final List<java.awt.Color> getColors()
	{
		return colors;
	}

	/**
	 * The emitter the document is written through (see getRtfWriter), under the name the table
	 * writers use.
	 */
	final RtfWriter getWriter()
	{
		return rtfWriter;
	}

	private SaveOptions saveOptions = SaveOptions.byFormat(31);

	/**
	 * The options of the save (an RTF save, format 31, where none are given).
	 */
	final SaveOptions getSaveOptions()
	{
		return saveOptions;
	}

	final void setSaveOptions(SaveOptions value)
	{
		saveOptions = value;
	}

	private DocumentContext document;
	private RtfPictureWriter pictureWriter;
	private ListLevelFormatWriter shadingWriter;

	/**
	 * The document being written, where the writer was given one.
	 */
	final DocumentContext getDocument()
	{
		return document;
	}

	final void setDocument(DocumentContext value)
	{
		document = value;
	}

	/**
	 * Writes pictures (the list table's picture bullets) as RTF picture groups.
	 */
	final RtfPictureWriter getPictureWriter()
	{
		if (pictureWriter == null)
			pictureWriter = new RtfPictureWriter(this);
		return pictureWriter;
	}

	/**
	 * Writes paragraph formatting (a list level's indents) as RTF control words.
	 */
	final ListLevelFormatWriter getShadingWriter()
	{
		if (shadingWriter == null)
			shadingWriter = new ListLevelFormatWriter(this);
		return shadingWriter;
	}
}
