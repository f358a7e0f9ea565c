package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * The GPOS table of a font (OpenType, "GPOS - Glyph Positioning Table"): the layout table header
 * and its list of positioning lookups.
 */
public class PosLookupListTable extends LayoutTable
{
    private LookupList<PosLookup> lookups;

    PosLookupListTable(FontStream stream, long length, long offset, long globalSubrOffset)
    {
        super(stream, length, offset, globalSubrOffset);
    }

    public LookupList<PosLookup> getPosLookupList()
    {
        return lookups;
    }

    @Override
    void readLookupList(int lookupListOffset, Node2 reader)
    {
        this.lookups = OffsetTable.load(new LookupList<PosLookup>(
                        TypeConverter.toUInt32(Long.valueOf(
                                TypeConverter.toInt64(Long.valueOf(this.getTableOffset()), 10)
                                        + TypeConverter.toInt64(Integer.valueOf(lookupListOffset), 8)),
                                10)),
                reader,
                PosLookup.class);
    }
}
