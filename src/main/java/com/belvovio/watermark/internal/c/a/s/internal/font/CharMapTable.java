/*
 * Keeps the cmap subtables in a list in the order of their encoding records. Every public method
 * calls load() first, so the records are parsed before the list is searched. getCmapTables and
 * getGlyphIndex only search that list. addMapping adds a Windows Unicode BMP subtable at the front
 * the first time it is called. writeTable hands a table that is not direct to the base class. It
 * writes a direct table again as a cmap with one encoding record.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The character to glyph index mapping table 'cmap' (OpenType, "cmap"): its encoding records
 * and their subtables in formats 0, 4, 6, 8, 10 and 12. A character is mapped through the
 * Windows Unicode subtable (full repertoire, then BMP), then the Unicode platform, then the
 * Windows Symbol subtable, then the Macintosh Roman one. A table built in memory holds one
 * Windows Unicode BMP subtable (format 4) that mappings are added to.
 */
public class CharMapTable extends FontTableBase
{
    /**
     * All subtables that were read, in record order, plus the subtable addMapping creates. Records
     * in formats this class does not read are left out.
     */
    private ResizableList<CmapTable2> subtables = new ResizableList<CmapTable2>();
    /**
     * Null until the first addMapping call. After that it is also the first item of subtables.
     */
    private SegmentedCmapTable mappings;

    CharMapTable(FontData2 owner, TtfFont font)
    {
        super(owner, font);
    }

    CharMapTable(FontProgram source, long tag, long offset, long length)
    {
        super(source, tag, offset, length);
    }

    /**
     * The subtables of that platform and encoding, in the order of their records.
     */
    public final CmapTable2[] getCmapTables(int platformId, int encodingId)
    {
        load();
        ResizableList<CmapTable2> result = new ResizableList<CmapTable2>();
        for (int i = 0; i < subtables.size(); i++)
        {
            CmapTable2 subtable = subtables.get_Item(i);
            if (subtable.getPlatformId() == platformId && subtable.getEncodingId() == encodingId)
            {
                result.addItem(subtable);
            }
        }
        // An empty array when no record matches the pair, never null.
        return result.toArray(new CmapTable2[0]);
    }

    /**
     * The glyph of a character, or 0 when no subtable maps it.
     */
    public final int getGlyphIndex(char c)
    {
        CmapTable2 subtable = findSubtable();
        return subtable == null ? 0 : subtable.getGlyphIndex(c);
    }

    private CmapTable2 findSubtable()
    {
        // Pairs of platform id and encoding id, tried in this order. An encoding id of -1 matches
        // any encoding of that platform.
        int[][] order = new int[][] { { 3, 10 }, { 3, 1 }, { 0, -1 }, { 3, 0 }, { 1, 0 } };
        load();
        // The outer loop runs over the preferences, so preference order wins over record order. A
        // font with a (1,0) record and then a (3,1) record resolves to the (3,1) subtable.
        for (int[] pair : order)
        {
            for (int i = 0; i < subtables.size(); i++)
            {
                CmapTable2 subtable = subtables.get_Item(i);
                if (subtable.getPlatformId() == pair[0] && (pair[1] == -1 || subtable.getEncodingId() == pair[1]))
                {
                    return subtable;
                }
            }
        }
        // Falls back to the first subtable when no preference matches. Returns null only when the
        // list is empty.
        return subtables.size() > 0 ? subtables.get_Item(0) : null;
    }

    /**
     * Maps a character code to a glyph in the Windows Unicode BMP subtable; a code already mapped
     * keeps its glyph.
     */
    public final void addMapping(int code, int glyph)
    {
        load();
        if (mappings == null)
        {
            // Created as platform 3, encoding 1 (format 4). A (3,10) subtable that was read from
            // the font still comes first in findSubtable.
            mappings = new SegmentedCmapTable(3, 1, new TrueTypeReader(true));
            // Inserted at index 0 so that it leads its platform and encoding group in
            // getCmapTables.
            subtables.insertItem(0, mappings);
        }
        mappings.addMapping(code, glyph);
    }

    @Override
    void readContent(BinaryReader reader)
    {
        super.readContent(reader);
        if (isDirect())
        {
            return;
        }
        long tableStart = TypeUtils.toLong(getLength(), 10);
        reader.seek(tableStart);
        // Skips the table version.
        reader.readUnsignedShort();
        int count = reader.readUnsignedShort();
        int[] platforms = new int[count];
        int[] encodings = new int[count];
        long[] offsets = new long[count];
        for (int i = 0; i < count; i++)
        {
            platforms[i] = reader.readUnsignedShort();
            encodings[i] = reader.readUnsignedShort();
            offsets[i] = reader.readUInt32();
        }
        // One reader is shared by every subtable read here.
        TrueTypeReader owner = new TrueTypeReader(false);
        for (int i = 0; i < count; i++)
        {
            // Record offsets count from tableStart. Two records with the same offset give two
            // separate subtable objects.
            reader.seek(tableStart + offsets[i]);
            int format = reader.readUnsignedShort();
            // Formats above 6 carry a reserved 16-bit field after the format.
            if (format > 6)
            {
                reader.readUnsignedShort();
            }
            CmapTable2 subtable;
            switch (format)
            {
                case 0:
                    subtable = new ByteCmapSubtable(platforms[i], encodings[i], owner);
                    break;
                case 4:
                    subtable = new SegmentedCmapTable(platforms[i], encodings[i], owner);
                    break;
                case 6:
                    subtable = new TrimmedCmapTable(platforms[i], encodings[i], owner);
                    break;
                case 8:
                    subtable = new RangeCmapTable(platforms[i], encodings[i], owner);
                    break;
                case 10:
                    subtable = new RangeCmapSubtable(platforms[i], encodings[i], owner);
                    break;
                case 12:
                    subtable = new RangeListCmapSubtable(platforms[i], encodings[i], owner);
                    break;
                // Other formats, for example 2 or 14, make no subtable and are skipped.
                default:
                    subtable = null;
                    break;
            }
            if (subtable != null)
            {
                subtable.readTable(reader);
                subtables.addItem(subtable);
            }
        }
    }

    @Override
    void writeTable(byte[][] tables, long[] lengths, long[] checksums)
    {
        if (!isDirect())
        {
            super.writeTable(tables, lengths, checksums);
            return;
        }
        // The added mappings win. Without them, the subtable findSubtable prefers is written.
        CmapTable2 subtable = mappings != null ? mappings : findSubtable();
        // Arrays of length 1 that encodeTable fills with the bytes and length of the subtable.
        byte[][] data = new byte[1][];
        long[] length = new long[1];
        if (subtable != null)
        {
            subtable.encodeTable(data, length);
        }
        else
        {
            // With no subtable, the table is only the header with a record count of 0.
            data[0] = new byte[0];
        }
        ByteArrayStream stream = new ByteArrayStream();
        try
        {
            BinaryWriter writer = new BinaryWriter(stream, true);
            try
            {
                // Version 0, then the number of encoding records.
                writer.writeUnsignedShort(0);
                writer.writeUnsignedShort(subtable == null ? 0 : 1);
                if (subtable != null)
                {
                    writer.writeUnsignedShort(subtable.getPlatformId());
                    writer.writeUnsignedShort(subtable.getEncodingId());
                    // The subtable starts 12 bytes in: the 4-byte header plus the one 8-byte
                    // record.
                    writer.writeUInt32(12L);
                    writer.writeBytes(data[0]);
                }
                finishTable(writer, stream, tables, lengths, checksums);
            }
            finally
            {
                // The writer is disposed before the stream, in the reverse order of creation.
                writer.dispose();
            }
        }
        finally
        {
            stream.dispose();
        }
    }
}
