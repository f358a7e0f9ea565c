package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Writes and reads the strings of a binary Word document: the length in characters as a 16-bit number, then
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

	/** The number of bytes the value takes in the default code page (as writeString(String, BinaryWriter) writes it). */
	static int byteLength(String value)
	{
		return com.belvovio.watermark.internal.util.Charset2.getDefault().getBytes(value).length;
	}

	/** Writes the value's bytes in the default code page, with no length and no terminator. */
	static void writeString(String value, BinaryWriter writer) throws Exception
	{
		writer.writeBytes(com.belvovio.watermark.internal.util.Charset2.getDefault().getBytes(value));
	}

	/**
	 * Reads a string as writeString writes it: the length in characters as a 16-bit number, the
	 * characters (UTF-16LE or Windows-1252), then the zero character where it is zero-terminated.
	 */
	static String readString(BinaryReader reader, boolean unicode, boolean zeroTerminated) throws Exception
	{
		int length = reader.readUInt16() & 0xFFFF;
		byte[] bytes = reader.readBytes(unicode ? length * 2 : length);
		if (zeroTerminated)
		{
			reader.readBytes(unicode ? 2 : 1);
		}
		return new String(bytes, unicode ? StandardCharsets.UTF_16LE : Charset.forName("windows-1252"));
	}

	/**
	 * Reads a zero-terminated string of the given length in bytes, 8-bit (Windows-1252); the
	 * trailing zero characters are dropped, a zero inside stays (the FFN's xszFfn and xszAlt).
	 */
	static String readAnsiString(BinaryReader reader, int byteLength) throws Exception
	{
		return trimZeros(new String(reader.readBytes(Math.max(byteLength, 0)), Charset.forName("windows-1252")));
	}

	/**
	 * Reads a zero-terminated UTF-16LE string of the given length in bytes, as readAnsiString.
	 */
	static String readUnicodeString(BinaryReader reader, int byteLength) throws Exception
	{
		return trimZeros(new String(reader.readBytes(Math.max(byteLength, 0) & ~1), StandardCharsets.UTF_16LE));
	}

	/**
	 * Writes the string in UTF-16LE with a zero character after it (an xsz, MS-DOC 2.9.123).
	 */
	static void writeUnicodeString(String value, BinaryWriter writer) throws Exception
	{
		writer.writeBytes(value.getBytes(StandardCharsets.UTF_16LE));
		writer.writeUInt16(0);
	}

	private static String trimZeros(String value)
	{
		int end = value.length();
		while (end > 0 && value.charAt(end - 1) == 0)
		{
			end--;
		}
		return value.substring(0, end);
	}
}
