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
}
