/*
 * Reads a mark glyph sets table: a format word that must be 1, a 16-bit set count, and one 32-bit
 * coverage offset per set, each loaded as an Appearance. getMarkSets returns the sets as an array
 * in file order.
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.util.TypeConverter;

/*
    the Mark Glyph Sets table loading
 */
public class MarkGlyphSetsTable extends OffsetTable
{
    private int markSetCount;
    private GenericList<Appearance> markSets = new GenericList<Appearance>();

    MarkGlyphSetsTable(long offset, long GDEFOffset)
    {
        super(offset, GDEFOffset);
    }

    public Appearance[] getMarkSets(){
        return this.markSets.toArray(new Appearance[]{});
    }

    @Override
    void read(Node2 reader, Class<? extends Object> type)
    {
        reader.seek(TypeConverter.toUInt32(Long.valueOf(this.offset), 10));

        int format = TypeConverter.toUInt16(reader.readUInt16(), 8);
        // Any other format throws FontFormatException before the count is read.
        if (format != 1)
            throw new FontFormatException(Strings.format("Incorrect format idenrifier = {0} for MarkGlyphSets table", new Object[]{TypeConverter.box(Integer.valueOf(format))}));

        this.markSetCount = TypeConverter.toUInt16(reader.readUInt16(), 8);

        GenericList<Object> coverageOffsets = new GenericList<Object>();

        // Every offset is read before any set is loaded, so loading cannot disturb where the
        // offset array is read from; a count of 0 leaves markSets empty.
        for (int i = 0; i < markSetCount; i++)
        {
            coverageOffsets.addItem(TypeConverter.toUInt64(reader.readUInt32(), 10)); // uint
        }

        // markSets keeps file order, so getMarkSets()[i] is set i. The coverage offsets count
        // from the start of this table.
        for (int i = 0; i < markSetCount; i++)
        {
            this.markSets.addItem(
                    load(new Appearance(this.offset + TypeConverter.toUInt32(
                            coverageOffsets.get_Item(i),12))
                            ,reader,Appearance.class));
        }

    }

}
