/*
 * Rebuilds a complete TrueType font file from private copies of a stream's font, hint and program
 * bytes. build reads the table directory of the font bytes and wraps each table. It replaces hmtx,
 * hdmx, loca and glyf with rebuilt versions and updates head, maxp, hhea and OS/2 fields from the
 * rebuilt glyph data. The tables are then put in a preferred order. assembleFont lays them out
 * after the directory, each padded to four bytes, writes the directory entries by tag value and
 * finally stores the head checksum adjustment computed over the whole output.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.Iterator;

import com.belvovio.watermark.internal.lookup.Collections.SortedList;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayCopier;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

class TrueTypeFontWriter
{
    private byte[] sourceData;
    private byte[] hintData;
    private byte[] programData;
    
    public TrueTypeFontWriter(ByteStream stream)
    {
        // Copies are kept so later changes to the stream's arrays do not alter the output.
        this.sourceData = stream.sourceData.clone();
        this.hintData = stream.hintData.clone();
        this.programData = stream.programData.clone();
    }
    
    public final byte[] build()
    {
        return assembleFont(orderTables(new ImageSize(this.sourceData)));
    }
    
    private FontTable2[] orderTables(ImageSize imageSize)
    {
        FormatType40 maxp = null;
        HeadTable head = null;
        HheaTable hhea = null;
        FormatType11 os2 = null;
        int hdmxIndex = 0;
        int hmtxIndex = 0;
        int glyfIndex = 0;
        int locaIndex = 0;
        int index = 0;
        // One slot per directory record, filled in record order.
        FontTable2[] tables = new FontTable2[imageSize.tableCount];
        int hasGlyf = 0;
        boolean hasHdmx = false;
        int hasHmtx = 0;
        
        for (TableRecord record : imageSize.tableRecords)
        {
            int tableLength = TypeUtils.toInt(record.length, 10);
            int tableOffset = TypeUtils.toInt(record.offset, 10);
            
            // Each table must lie fully inside the font bytes; comparing against length minus
            // tableLength keeps offset plus length from overflowing.
            if (tableLength < 0 || tableOffset < 0 || tableOffset > this.sourceData.length - tableLength)
            {
                throw new IndexOutOfBoundsException("Table record lies outside the font data.");
            }
            
            byte[] tableData = new byte[tableLength];
            ArrayCopier.copy(ArrayUtil.wrap(this.sourceData),
                             tableOffset,
                             ArrayUtil.wrap(tableData),
                             0,
                             tableData.length);
            
            if (StringHelper.equals(record.tag, "head"))
            {
                head = new HeadTable(tableData);
                tables[index] = head;
            }
            else if (StringHelper.equals(record.tag, "loca"))
            {
                // loca, hdmx, hmtx and glyf only record their slot here; they fall through to a
                // raw table and are replaced after the loop, once the tables they depend on are
                // known.
                locaIndex = index;
            }
            else if (StringHelper.equals(record.tag, "cvt "))
            {
                tables[index] = new FontTable2(record.tag, Border2.readCvt(tableData));
            }
            else if (StringHelper.equals(record.tag, "maxp"))
            {
                maxp = new FormatType40(tableData);
                tables[index] = maxp;
            }
            else if (StringHelper.equals(record.tag, "hdmx"))
            {
                hdmxIndex = index;
                hasHdmx = true;
            }
            else if (StringHelper.equals(record.tag, "hhea"))
            {
                hhea = new HheaTable(tableData);
                tables[index] = hhea;
            }
            else if (StringHelper.equals(record.tag, "hmtx"))
            {
                hmtxIndex = index;
                hasHmtx = 1;
            }
            else if (StringHelper.equals(record.tag, "glyf"))
            {
                hasGlyf = 1;
                glyfIndex = index;
            }
            else if (StringHelper.equals(record.tag, "VDMX"))
            {
                tables[index] = new FontTable2(record.tag, VdmxTable.parse(tableData));
            }
            else if (StringHelper.equals(record.tag, "OS/2"))
            {
                os2 = new FormatType11(tableData);
                tables[index] = os2;
            }
            
            // Any tag without a special case, and the deferred ones above, keep their raw bytes.
            if (tables[index] == null)
            {
                tables[index] = new FontTable2(record.tag, tableData);
            }
            
            index++;
        }
        
        if (hasHmtx != 0)
        {
            // hmtx is decoded with the hhea metric count, so an hmtx table requires an hhea table.
            tables[hmtxIndex] = new HmtxTable(TypeUtils.toInt(hhea.numberOfHMetrics, 8), tables[hmtxIndex].data);
        }
        
        if (hasHdmx)
        {
            // hdmx decoding reads the rebuilt hmtx, the maxp glyph count and the head units per
            // em, so it needs all three tables.
            tables[hdmxIndex] = new FontTable2("hdmx",
                                               HdmxTableDecoder.decode((HmtxTable)tables[hmtxIndex],
                                                                       tables[hdmxIndex].data,
                                                                       maxp.numGlyphs,
                                                                       head.unitsPerEm));
        }
        
        // head and OS/2 are used whatever tables exist, so both must be present.
        head.setAlterAdvanceWidth(hasHdmx);
        
        if (hasGlyf != 0)
        {
            // Glyph data is rebuilt together with the hint and program bytes; loca and glyf take
            // its output, and the head index format becomes 1 when long offsets are needed, else
            // 0.
            TrueTypeHintingTable.GlyphTableInfo info = (new TrueTypeHintingTable(tables[glyfIndex].data, this.hintData, this.programData)).buildTable(TypeUtils.toInt(maxp.numGlyphs, 8), (HmtxTable)tables[hmtxIndex]);
            tables[locaIndex] = new FontTable2("loca", info.offsetBytes);
            tables[glyfIndex] = new FontTable2("glyf", info.glyphBytes);
            head.setIndexToLocFormat(info.hasLongOffsets ? (short)1 : (short)0);
            head.setXMax(info.maxX);
            head.setYMax(info.maxY);
            head.setXMin(info.minX);
            head.setYMin(info.minY);
            maxp.setMaxComponentElements(info.componentCount);
            maxp.setMaxSizeOfInstructions(info.maxInstructionLength);
            hhea.setAdvanceWidthMax(info.maxPushCount);
            hhea.setMinLeftSideBearing(info.minPushOffset);
            hhea.setMinRightSideBearing(info.minInstructionOffset);
            hhea.setXMaxExtent(info.maxInstructionOffset);
            
            // The ascender is lowered and the descender raised only when they lie outside the
            // rebuilt glyph bounds; values inside are kept.
            if (hhea.getAscender() > info.maxY)
            {
                hhea.setAscender(info.maxY);
            }
            
            if (hhea.getDescender() < info.minY)
            {
                hhea.setDescender(info.minY);
            }
        }
        
        // A positive typo descender is replaced by head's yMin, which the glyph step above may
        // have updated.
        if (os2.getTypoDescender() > 0)
        {
            os2.setTypoDescender(head.getYMin());
        }
        
        return sortTables(tables);
    }
    
    private static FontTable2[] sortTables(FontTable2[] tables)
    {
        // Tags listed here come first in this order, and each takes the first table carrying that
        // tag.
        String[] order = new String[]{ "head", "hhea", "maxp", "OS/2", "hmtx", "LTSH", "VDMX", "hdmx", "cmap", "fpgm", "prep", "cvt ", "loca", "glyf", "kern", "name", "post", "gasp" };
        FontTable2[] sorted = new FontTable2[tables.length];
        int count = 0;
        
        // Tables with a known tag come first, in the preferred order.
        for (int i = 0; i < order.length; i++)
        {
            String tag = order[i];
            
            for (int j = 0; j < tables.length; j++)
            {
                if (StringHelper.equals(tables[j].header.tag, tag))
                {
                    sorted[count] = tables[j];
                    count++;
                    break;
                }
            }
        }
        
        // The remaining tables follow in their original order.
        for (int i = 0; i < tables.length; i++)
        {
            // Tables whose tag is not yet placed follow in their original order, so input GPOS,
            // glyf, head becomes head, glyf, GPOS.
            String tag = tables[i].header.tag;
            int found = 0;
            
            for (int j = 0; j < count; j++)
            {
                if (StringHelper.equals(tag, sorted[j].header.tag))
                {
                    found = 1;
                    break;
                }
            }
            
            if (found == 0)
            {
                sorted[count] = tables[i];
                count++;
            }
        }
        
        return sorted;
    }
    
    private byte[] assembleFont(FontTable2[] tables)
    {
        // The header takes 12 bytes and each directory entry 16.
        int totalSize = 12 + 16 * tables.length;
        FontTable2[] all = tables;
        
        for (FontTable2 table : all)
        {
            // Each length is rounded up to a multiple of four as (length + 3) & ~3, so 10 becomes
            // 12 and 12 stays 12.
            totalSize += (int)TypeUtils.toLong(TypeUtils.toUInt32(TypeUtils.toLong(TypeUtils.toLong(table.header.length, 10) + TypeUtils.toLong(4, 9), 10) - 1L, 10) & ~3L, 11);
        }
        
        byte[] output = new byte[totalSize];
        int pos = 12 + 16 * tables.length;
        ByteReader reader = new ByteReader(output);
        
        for (FontTable2 table : tables)
        {
            // Each table's offset is recorded as it is placed; the gap up to the next four-byte
            // boundary stays zero from array creation.
            table.header.offset = TypeUtils.toLong(pos, 9);
            reader.setPosition(pos);
            ArrayCopier.copy(ArrayUtil.wrap(table.data), 0, ArrayUtil.wrap(output), pos, table.data.length);
            // The checksum reads from the table start in four-byte steps over the unpadded length.
            table.header.checksum = computeChecksum(reader, TypeUtils.toInt(Long.valueOf(table.header.length), 10));
            pos += (int)TypeUtils.toLong(TypeUtils.toUInt32(TypeUtils.toLong(TypeUtils.toLong(table.header.length, 10) + TypeUtils.toLong(4, 9), 10) - 1L, 10) & ~3L, 11);
        }
        
        // entrySelector is the whole part of log2 of the table count, and powerOfTwo is two to
        // that power; with 18 tables they are 4 and 16, so the search range is 256 and the range
        // shift (18 - 16) * 16 = 32.
        int entrySelector = TypeUtils.castToInt(MathUtils.log10(tables.length) / MathUtils.log10(2.0), 14);
        int powerOfTwo = TypeUtils.castToInt(MathUtils.pow(2.0, TypeUtils.toDouble(entrySelector, 8)), 14);
        ByteWriter2 writer = new ByteWriter2(output);
        // The sfnt version 1.0 as a 16.16 fixed-point value, stored in the first four bytes.
        int version = 65536;
        writer.writeInt(version);
        writer.writeUShort(TypeUtils.castToInt(tables.length, 9));
        writer.writeUShort(TypeUtils.castToInt(TypeUtils.toInt(powerOfTwo, 8) * 16, 9));
        writer.writeUShort(entrySelector);
        writer.writeUShort(TypeUtils.castToInt((tables.length - TypeUtils.toInt(powerOfTwo, 8)) * 16, 9));
        HeadTable head = null;
        // Directory entries are written in this list's key order, by numeric tag value, apart from
        // the data layout order above.
        SortedList lookup = new SortedList();
        
        for (FontTable2 table : tables)
        {
            lookup.addItem(TableTags.tagValue(table.header.tag), table);
        }
        
        Iterator iterator = lookup.getKeys().getIterator();
        
        try
        {
            while (iterator.hasNext())
            {
                FontTable2 table = (FontTable2)lookup.get_Item(TypeUtils.unbox(iterator.next(), long.class).longValue());
                writer.writeLong(TableTags.tagValue(table.header.tag));
                writer.writeLong(table.header.checksum);
                writer.writeLong(table.header.offset);
                writer.writeLong(table.header.length);
                
                if (StringHelper.equals(table.header.tag, "head"))
                {
                    // The head table is kept for the checksum adjustment, so assembly requires
                    // one.
                    head = (HeadTable)table;
                }
            }
        }
        finally
        {
            if (TypeUtils.isInstance(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
        
        // Writes the checksum adjustment of the head table over the whole font.
        writer.setPosition(TypeUtils.toInt(TypeUtils.toLong(head.header.offset, 10) + TypeUtils.toLong(8, 9), 10));
        reader.setPosition(0);
        // The adjustment, written 8 bytes into the head table, is this constant minus the checksum
        // of the entire output as it stands.
        long checksumMagic = 2981146554L;
        writer.writeLong(TypeUtils.toLong(TypeUtils.toLong(checksumMagic, 10) - TypeUtils.toLong(computeChecksum(reader, reader.getLength()), 10), 10));
        return output;
    }
    
    private static long computeChecksum(ByteReader reader, int length)
    {
        // Reads one value per started four-byte step, so a length of 10 takes three reads.
        long sum = 0L;
        
        for (int i = 0; i < length; i += 4)
        {
            sum = TypeUtils.toLong(TypeUtils.toLong(sum, 10) + TypeUtils.toLong(reader.readOffset(), 10), 10);
        }
        
        return sum;
    }
}
