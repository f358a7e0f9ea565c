/*
 * Reads and writes format 4 cmap subtables, where parallel endCode, startCode, idDelta and
 * idRangeOffset arrays describe segments of character codes. readTable fills those arrays and
 * getGlyphIndex searches them, except while the owning reader is subsetting, when lookups go to
 * glyphMap instead. addMapping fills glyphMap, and encodeTable writes it out as a new table in
 * which each mapped character forms its own one-code segment.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class SegmentedCmapTable extends CmapTable2
{
	private int segmentCount;
	private int[] endCodes;
	private int[] startCodes;
	private int[] idDeltas;
    private int[] idRangeOffsets;
    private int[] glyphIdArray;

    /**
     * Character-to-glyph pairs gathered for subsetting; both subset lookups and encodeTable read
     * from it.
     */
    private com.belvovio.watermark.internal.lookup.Collections.Dictionary glyphMap = new com.belvovio.watermark.internal.lookup.Collections.SortedList();

	SegmentedCmapTable(int platformId, int encodingId, TrueTypeReader reader)
	{
		super(platformId, encodingId, reader);
	}

	@Override
    void readTable(BinaryReader streamReader)
	{
        int length = streamReader.readUnsignedShort();
        streamReader.readUnsignedShort();

        // The font stores the segment count doubled.
        segmentCount = TypeUtils.castToUInt16(TypeUtils.castToInt32(streamReader.readUnsignedShort(), 8) / 2, 9);
        streamReader.readUnsignedShort();
        streamReader.readUnsignedShort();
        streamReader.readUnsignedShort();

        endCodes = new int[TypeUtils.castToUInt16(segmentCount, 8)];
        for (int i = 0; i < endCodes.length; i++)
            endCodes[i] = streamReader.readUnsignedShort();
        streamReader.readUnsignedShort();

        startCodes = new int[TypeUtils.castToUInt16(segmentCount, 8)];
        idDeltas = new int[TypeUtils.castToUInt16(segmentCount, 8)];
        idRangeOffsets = new int[TypeUtils.castToUInt16(segmentCount, 8)];

        for (int i = 0; i < startCodes.length; i++)
            startCodes[i] = streamReader.readUnsignedShort();
        for (int i = 0; i < idDeltas.length; i++)
            idDeltas[i] = streamReader.readUnsignedShort();
        for (int i = 0; i < idRangeOffsets.length; i++)
            idRangeOffsets[i] = streamReader.readUnsignedShort();

        // Before glyphIdArray come 16 header and pad bytes plus four 2-byte arrays of segmentCount
        // entries, so length 64 with 4 segments leaves (64 - 48) / 2 = 8 ids; Math.max stops a
        // short length from giving a negative size.
        int glyphIdLength = Math.max(0, (TypeUtils.castToInt32(length, 8) - (8 * TypeUtils.castToInt32(segmentCount, 8) + 16)) / 2);
		
		glyphIdArray = new int[glyphIdLength];
        for (int i = 0; i < glyphIdLength; i++)
            glyphIdArray[i] = streamReader.readUnsignedShort();

		super.readTable(streamReader);
	}

	@Override
	public void addMapping(int unicode, int glyph)
	{
		// A code already mapped keeps its first glyph; later duplicates are ignored.
		if (!glyphMap.containsKey(unicode))
			glyphMap.addItem(unicode, glyph);
	}

	@Override
    void encodeTable(byte[][] buffers, long[] offset)
	{
        ByteArrayStream memoryStream = new ByteArrayStream();
        try
        {
        	BinaryWriter binaryWriter = new BinaryWriter(memoryStream, true);
        	try
        	{
				binaryWriter.writeUnsignedShort(4); // format
				binaryWriter.writeUnsignedShort(0); // length
				binaryWriter.writeUnsignedShort(0); // language

				// Format 4 needs a final segment ending at 0xFFFF, here mapped to glyph 0; adding
				// it before glyphCount is taken makes it count as a segment.
				addMapping(65535, 0);

				int glyphCount = glyphMap.size();
				binaryWriter.writeUnsignedShort(TypeUtils.castToUInt16(glyphCount * 2, 9)); // seg x 2
				// With 5 segments, floor(log2 5) = 2 gives searchRange 2 * 4 = 8, entrySelector
				// log2(8 / 2) = 2 and rangeShift 10 - 8 = 2.
				int searchRange = TypeUtils.castToUInt16(2.0 * MathUtils.pow(2.0, MathUtils.floor(MathUtils.logBase(glyphCount, 2.0))), 14);
				binaryWriter.writeUnsignedShort(searchRange); // searchRange
				binaryWriter.writeUnsignedShort(TypeUtils.castToUInt16(MathUtils.logBase(TypeUtils.toFloat(searchRange, 8) / 2.0F, 2.0), 14)); // entrySelector
				binaryWriter.writeUnsignedShort(TypeUtils.castToUInt16(2 * glyphCount - TypeUtils.castToInt32(searchRange, 8), 9)); // rangeShift

				Iterator endCodeKeys = glyphMap.getKeys().getIterator();
				try
				{
					while (endCodeKeys.hasNext())
						binaryWriter.writeUnsignedShort(TypeUtils.unbox(endCodeKeys.next(), int.class).intValue()); // endcodes
				}
				finally
				{
					if (TypeUtils.isInstanceOf(endCodeKeys, Disposable.class))
						((Disposable) endCodeKeys).dispose();
				}

				binaryWriter.writeUnsignedShort(0); // reserved pad

				// Start codes equal end codes, so each segment covers one character.
				Iterator startCodeKeys = glyphMap.getKeys().getIterator();
				try
				{
					while (startCodeKeys.hasNext())
						binaryWriter.writeUnsignedShort(TypeUtils.unbox(startCodeKeys.next(), int.class).intValue()); // startcodes
				}
				finally
				{
					if (TypeUtils.isInstanceOf(startCodeKeys, Disposable.class))
						((Disposable) startCodeKeys).dispose();
				}

				Iterator idDeltaKeys = glyphMap.getKeys().getIterator();
				try
				{
					while (idDeltaKeys.hasNext())
					{
						TypeUtils.unbox(idDeltaKeys.next(), int.class).intValue();
						// idDelta stays 0 because every glyph is read from glyphIdArray.
						binaryWriter.writeUnsignedShort(0); // idDelta
					}
				}
				finally
				{
					if (TypeUtils.isInstanceOf(idDeltaKeys, Disposable.class))
						((Disposable) idDeltaKeys).dispose();
				}

				int i = 0;
				Iterator rangeOffsetKeys = glyphMap.getKeys().getIterator();
				try
				{
					while (rangeOffsetKeys.hasNext())
					{
						TypeUtils.unbox(rangeOffsetKeys.next(), int.class).intValue();
						// The offset counts bytes from this slot: the glyphCount - i remaining
						// slots plus i entries into glyphIdArray, which always totals glyphCount *
						// 2; with 3 segments, segment 1 gets (3 - 1 + 1) * 2 = 6.
						binaryWriter.writeUnsignedShort(TypeUtils.castToUInt16((glyphCount - i + i) * 2, 9)); // idRangeOffset
						i++;
					}
				}
				finally
				{
					if (TypeUtils.isInstanceOf(rangeOffsetKeys, Disposable.class))
						((Disposable) rangeOffsetKeys).dispose();
				}

				Iterator glyphKeys = glyphMap.getKeys().getIterator();
				try
				{
					while (glyphKeys.hasNext())
					{
						int key = TypeUtils.unbox(glyphKeys.next(), int.class).intValue();
						binaryWriter.writeUnsignedShort(TypeUtils.castToUInt16(TypeUtils.unbox(glyphMap.get_Item(key), int.class).intValue(), 8)); // glyphIdArray
					}
				}
				finally
				{
					if (TypeUtils.isInstanceOf(glyphKeys, Disposable.class))
						((Disposable) glyphKeys).dispose();
				}

				// The stream position after the last glyph id is the table length, also handed
				// back through offset[0].
				offset[0] = TypeUtils.castToUInt32(TypeUtils.castToUInt16(memoryStream.getPosition(), 11), 8);
				// write the real table length into the length field
				binaryWriter.setPosition(2L);
				binaryWriter.writeUnsignedShort(TypeUtils.castToUInt16(offset[0], 10));
			}
			finally
			{
				binaryWriter.dispose();
			}
        	
        	memoryStream.close();
        	buffers[0] = memoryStream.toArray();
        }
        finally
        {
        	memoryStream.dispose();
        }
    }

	@Override
	public int getGlyphIndex(char charCode)
	{
		// While subsetting, only mappings added through addMapping are visible; any other
		// character gives 0.
		if (getOwner().isSubsetting())
		{
			if (glyphMap.containsKey((int)charCode))
				return TypeUtils.castToInt32((Integer)glyphMap.get_Item((int)charCode), 8);
			return 0;
		}

		for (int i = 0; i < TypeUtils.castToUInt16(segmentCount, 8); i++)
		{
			// The first segment whose endCode reaches the character decides; if its startCode lies
			// above the character, the code falls in a gap and maps to 0.
			if (charCode <= TypeUtils.castToUInt16(endCodes[i], 8))
				if (TypeUtils.castToUInt16(startCodes[i], 8) <= charCode)
				{
					if (TypeUtils.castToUInt16(idRangeOffsets[i], 8) <= 0)
						return (TypeUtils.castToInt32(idDeltas[i], 8) + charCode) % 65536;
					// Turns the byte offset stored relative to idRangeOffsets[i] into a
					// glyphIdArray index, since that array starts segmentCount - i words later; 3
					// segments, i = 1, offset 6 and a character 2 past startCode give 3 + 2 - 2 =
					// 3.
					int index = TypeUtils.castToInt32(idRangeOffsets[i], 8) / 2 + (charCode - TypeUtils.castToInt32(startCodes[i], 8)) - (TypeUtils.castToInt32(segmentCount, 8) - i);
                    // An index past glyphIdArray falls through, and the scan moves on to the next
                    // segment.
                    if (index < glyphIdArray.length)
						return TypeUtils.castToInt32(glyphIdArray[index], 8);
				}
				else
					return 0;
		}
		return 0;
	}
}
