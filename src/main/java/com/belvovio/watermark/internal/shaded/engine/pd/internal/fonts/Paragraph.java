package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * The lookup table a rule points at (OpenType specification, "Lookup table"): lookup type, lookup
 * flags, the offsets of its subtables (from the start of this table) and, where the flags ask for
 * it, the mark filtering set.
 */
public class Paragraph extends OffsetTable
{
    private int lookupType;
    private LookupFlags flags;
    private GenericList<Integer> subtableOffsets = new GenericList<Integer>();
    private int markFilteringSet;

    Paragraph(long offset)
    {
        super(offset);
    }

    @Override
    void read(Node2 reader, Class<? extends Object> type)
    {
        reader.seek(TypeConverter.toUInt32(Long.valueOf(this.offset), 10));
        this.lookupType = reader.readUInt16();
        this.flags = new LookupFlags(reader.readUInt16());
        this.subtableOffsets = OffsetTable.readOffsets(reader);
        this.markFilteringSet = flags.useMarkFilteringSet() ? reader.readUInt16() : 65535;
    }
}
