/*
 * Reads a lookup list: an array of offsets relative to the list start, each entry loaded into a
 * new lookup object of the type passed to read. Lookups are kept in file order, so getLookupAt(i)
 * returns the lookup that lookup-list index i refers to.
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.util.TypeConverter;

/*
    the LookupList table
 */
public class LookupList<LookupPart extends LookupTable> extends OffsetTable
{
    private GenericList<LookupPart> lookups = new GenericList<LookupPart>();

    LookupList(long offset)
    {
        super(offset);
    }

    public LookupPart getLookupAt(int index){
        return this.lookups.get_Item(index);
    }

    @Override
    void read(Node2 reader, Class<? extends Object> type)
    {
        reader.seek(TypeConverter.toUInt32(Long.valueOf(this.offset), 10));

        GenericList<java.lang.Object> lookupOffsets = this.readOffsets(reader);

        try {
            for (int i = 0; i < lookupOffsets.size(); i++) {
                // The class passed in must have an accessible no-argument constructor;
                // instantiation failures are rethrown wrapped in a RuntimeException.
                LookupPart lookup = (LookupPart)type.newInstance();
                lookup.readLookup(TypeConverter.toUInt32(Long.valueOf(TypeConverter.toInt64(Long.valueOf(this.offset),10) + TypeConverter.toInt64(lookupOffsets.get_Item(i),8)),10), reader);
                this.lookups.addItem(lookup);
            }
        } catch (InstantiationException ex)
        {
            throw new RuntimeException(ex);
        } catch (IllegalAccessException ex)
        {
            throw new RuntimeException(ex);
        }
    }
}
