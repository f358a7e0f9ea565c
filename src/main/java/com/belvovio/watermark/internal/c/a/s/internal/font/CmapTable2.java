package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.util.TypeUtils;

/// <summary>
/// Base class for cmap tables, functions common to all implementations.
/// </summary>
public class CmapTable2
{
	private int platformId;
	private int encodingId;

	private TrueTypeReader fontDataReader;

	/// <summary>
	/// Creates a new cmap table from a true type reader of an existing font.
	/// </summary>
	/// <param name="reader">TrueType Reader.</param>
	CmapTable2(TrueTypeReader reader)
	{
		fontDataReader = reader;
	}

	/// <summary>
	/// Creates a new empty cmap table. 
	/// </summary>
	/// <param name="platformId">The platform that supports the desired type of encoding.</param>
	/// <param name="encodingId">An encoding ID which depends on the platform.</param>
	/// <param name="reader">TrueType reader.</param>
	CmapTable2(int platformId, int encodingId, TrueTypeReader reader)
	{
		this(reader);

		this.platformId = platformId;
		this.encodingId = encodingId;
	}

	/// <summary>
	/// Gets TrueTypeReader
	/// </summary>
	final TrueTypeReader getOwner()
	{
		return fontDataReader;
	}

    public final int getPlatformId()
	{
		return platformId;
	}

    public final int getEncodingId()
	{
		return encodingId;
	}   

    void readTable(BinaryReader streamReader)
	{
	}

    void encodeTable(byte[][] rawData, long[] tableOffset)
	{
		rawData[0] = new byte[0];
		tableOffset[0] = 0L;
	}

	/// <summary>
	/// Gets a bool indicating whether the table is not a Big5 (3,4) table.
	/// </summary>
	final boolean isNotBig5Encoding()
	{
		return TypeUtils.castToUInt16(Integer.valueOf(platformId), 8) != 3 || TypeUtils.castToUInt16(Integer.valueOf(encodingId), 8) != 4;
	}

    final byte[] encodeChar(char c)
	{
		if (TypeUtils.castToUInt16(Integer.valueOf(platformId), 8) == 3 && TypeUtils.castToUInt16(Integer.valueOf(encodingId), 8) == 4)
		{
            Encoding big5 = Encoding.getEncoding("big5");
            byte[] bytes = Encoding.getUnicode().getBytes(new char[] { c });
            return Encoding.convert(Encoding.getUnicode(), big5, bytes);
        }
		else
		{
			return BitConverter.getBytes((short)c);
		}
	}

	/// <summary>
	/// Add a character mapping to the cmap table. This is used when creating a subset font.
	/// </summary>
	/// <param name="key">A unicode character.</param>
	/// <param name="value">A glyph index.</param>
    public void addMapping(int key, int value)
	{
	}

	/// <summary>
	/// Gets a glyph index from a unicode character.
	/// </summary>
	/// <param name="unicode">A unicode character.</param>
	/// <returns>A glyph index or 0 if the character does not have a glyph.</returns>
    public int getGlyphIndex(char unicode)
	{
		return 0;
	}
}
