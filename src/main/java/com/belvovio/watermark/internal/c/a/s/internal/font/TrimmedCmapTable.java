/*
 * Reads a trimmed cmap subtable that maps one contiguous run of character codes, starting at
 * firstCode, to the glyph ids listed in glyphIds, and looks characters up by their offset from
 * firstCode.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

public class TrimmedCmapTable extends CmapTable2
{
	private int firstCode;
	private int entryCount;
    private int[] glyphIds;

	TrimmedCmapTable(int platformId, int encodingId, TrueTypeReader reader)
	{
		super(platformId, encodingId, reader);
	}

	@Override
    void readTable(BinaryReader streamReader)
	{
        streamReader.readUnsignedShort(); // length
        streamReader.readUnsignedShort(); // language

		firstCode = streamReader.readUnsignedShort();
        entryCount = streamReader.readUnsignedShort();

        glyphIds = new int[TypeUtils.castToUInt16(entryCount, 8)];
		for (int i = 0; i < TypeUtils.castToUInt16(entryCount, 8); i++)
			glyphIds[i] = streamReader.readUnsignedShort();
        super.readTable(streamReader);
	}

	@Override
	public int getGlyphIndex(char charCode)
	{
		// Codes outside firstCode to firstCode + entryCount - 1 map to 0; e.g. firstCode 32 with
		// 95 entries maps 'A' (65) to glyphIds[33] and gives 0 for 127.
		if (charCode < TypeUtils.castToUInt16(firstCode, 8) || charCode >= TypeUtils.castToInt32(firstCode, 8) + TypeUtils.castToInt32(entryCount, 8))
			return 0;
		return TypeUtils.castToInt32(glyphIds[charCode - TypeUtils.castToInt32(firstCode, 8)], 8);
	}
}
