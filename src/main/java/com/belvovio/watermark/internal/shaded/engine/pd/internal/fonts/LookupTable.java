/*
 * Base for one lookup: readLookup reads the lookup header at an absolute offset, then each
 * subclass's readSubtables reads the subtables. The header order is the type, the flags, the
 * subtable offset array, and then a mark filtering set that is present only when the flags say so.
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.util.TypeConverter;

public abstract class LookupTable
{
    protected long lookupOffset;
    protected int lookupType;
    protected LookupFlags flags;
    protected int markFilteringSet;
    protected GenericList<Subtable> subtables = new GenericList<Subtable>();

    protected LookupTable()
    {

    }

    public int getLookupType()
    {
        return lookupType;
    }

    public LookupFlags getFlags()
    {
        return flags;
    }

    public int getMarkFilteringSet()
    {
        return markFilteringSet;
    }

    public GenericList<Subtable> getSubtables()
    {
        return subtables;
    }

    abstract void readSubtables(GenericList<Integer> offsets, Node2 reader);

    void readLookup(long offset, Node2 reader)
    {
        lookupOffset = TypeConverter.toInt64(offset, 11);
        reader.seek(TypeConverter.toUInt32(Long.valueOf(lookupOffset), 10));

        lookupType = reader.readUInt16(); // Type
        flags = new LookupFlags(reader.readUInt16()); // LookupFlags
        GenericList<Integer> subTableOffsets = OffsetTable.readOffsets(reader);

        // Without the flag, nothing is read and the set is stored as 65535.
        this.markFilteringSet = flags.useMarkFilteringSet()
                ? reader.readUInt16() :
                TypeConverter.toInt32(Integer.valueOf(65535), 9);

        this.readSubtables(subTableOffsets, reader);
    }

    static <T extends Subtable> T loadSubtable(T subTable, Node2 reader, Class<? extends Object> type)
    {
        // A zero absolute offset throws FontFormatException before any read. Subtables from Lookup
        // add a relative offset to the lookup offset, so this check trips only when that sum is
        // zero.
        if (TypeConverter.toInt64(Long.valueOf(subTable.getOffset()), 10) == 0l)
            throw new FontFormatException("Trying to load table with zero offset");
        else
        {
            subTable.read(reader, type);
            return subTable;
        }
    }
}
