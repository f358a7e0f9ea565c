/*
 * Layout table whose lookup list is read as Lookup entries; getLookupList returns null until
 * readTable has reached readLookupList.
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.util.TypeConverter;

// a layout table whose lookup list holds Lookup entries

public class LookupListTable extends LayoutTable
{
    private LookupList<Lookup> lookups;

    LookupListTable(FontStream stream, long length, long offset, long globalSubrOffset)
    {
        super(stream, length, offset, globalSubrOffset);
    }

    public LookupList<Lookup> getLookupList()
    {
        return lookups;
    }

    @Override
    void readLookupList(int lookupListOffset, Node2 reader)
    {
        // The lookup list sits at the table offset plus the header's relative offset, and
        // Lookup.class tells the list which objects to create.
        this.lookups = OffsetTable.load(new LookupList<Lookup>(
                        TypeConverter.toUInt32(Long.valueOf(
                                TypeConverter.toInt64(Long.valueOf(this.getTableOffset()),10)
                                        + TypeConverter.toInt64(Integer.valueOf(lookupListOffset), 8)),
                                10)),
                reader,
                Lookup.class);
    }
}
