/*
 * Reads a cmap subtable of 32-bit character ranges, each mapping a run of consecutive codes to
 * consecutive glyph indices, and answers glyph lookups by scanning those ranges in stored order;
 * readTable must run before getGlyphIndex, since ranges is only set there.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.ArrayList;

public class RangeCmapTable extends CmapTable2
{
    private byte[] glyphBytes;
	private Range[] ranges;

	RangeCmapTable(int platformId, int encodingId, TrueTypeReader reader)
	{
		super(platformId, encodingId, reader);
	}

	@Override
    void readTable(BinaryReader reader)
	{
        reader.readUInt32();
        reader.readUInt32();

        // The fixed 8192-byte block is read byte by byte so that the stream reaches the range
        // count; lookups do not consult it.
        glyphBytes = new byte[8192];
        for (int i = 0; i < glyphBytes.length; i++)
            glyphBytes[i] = reader.readByte();

        long rangeLength = reader.readUInt32(); // num ranges
        
        ArrayList<Range> rangeList = new ArrayList<Range>();
		for (long i = 0; i < TypeUtils.castToUInt32(rangeLength, 10); i++)
		{
        	Range range = new Range();
			range.startCode = reader.readUInt32();
            range.endCode = reader.readUInt32();
            range.startGlyph = reader.readUInt32();
            rangeList.add(range);
        }
        ranges = rangeList.toArray(new Range[rangeList.size()]);

		super.readTable(reader);
	}

	@Override
	public int getGlyphIndex(char charCode)
	{
		for (int i = 0; i < ranges.length; i++)
		{
			long startCode = ranges[i].startCode;
			long endCode = ranges[i].endCode;

			if (charCode >= TypeUtils.castToUInt32(startCode, 10) &&
				charCode <= TypeUtils.castToUInt32(endCode, 10))
			{
				long startGlyph = ranges[i].startGlyph;
				// The glyph is the range's start glyph plus the character's offset into the range,
				// e.g. range 0x4E00–0x4EFF with startGlyph 100 maps 0x4E05 to 105.
				return (TypeUtils.castToInt32(TypeUtils.castToUInt32(TypeUtils.castToUInt32(startGlyph, 10) + charCode, 10) - TypeUtils.castToUInt32(startCode, 10), 10));
			}

			// Returns 0 at the first range that starts above the character, so lookup relies on
			// the ranges being in ascending order.
			if (charCode < TypeUtils.castToUInt32(endCode, 10) && charCode < TypeUtils.castToUInt32(startCode, 10))
				return 0;
		}
		return 0;
	}

	private static class Range
    {
        public long startCode;
        public long endCode;
        public long startGlyph;
    }
}
