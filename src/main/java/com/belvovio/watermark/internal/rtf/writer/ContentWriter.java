package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Writes the strings of a binary Word document: the length in characters as a 16-bit number, then
 * the characters, UTF-16LE or 8-bit (Windows-1252), then a zero character if asked for.
 */
final class ContentWriter
{
	private ContentWriter()
	{
	}

	/**
	 * Writes at most maxLength characters of the value.
	 */
	static void writeString(String value, int maxLength, BinaryWriter writer, boolean unicode, boolean zeroTerminated)
			throws Exception
	{
		String text = value.length() > maxLength ? value.substring(0, maxLength) : value;
		writer.writeUInt16(text.length());
		writer.writeBytes(text.getBytes(unicode ? StandardCharsets.UTF_16LE : Charset.forName("windows-1252")));
		if (zeroTerminated)
		{
			if (unicode)
			{
				writer.writeUInt16(0);
			}
			else
			{
				writer.writeByte((byte)0);
			}
		}
	}
}
