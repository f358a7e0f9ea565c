/*
 * Reads the subtables of one substitution lookup, choosing a subtable class from the lookup type
 * and each subtable's format word. Subtables are appended in the order of their offsets, so
 * subtable i lines up with rule i in the handlers that apply the lookup. readLookup sets
 * lookupOffset and lookupType before it calls readSubtables last.
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.util.TypeConverter;

class Lookup extends LookupTable
{
    public Lookup()
    {
        super();
    }

    @Override
    void readSubtables(GenericList<Integer> offsets, Node2 reader)
    {
        for (int i = 0; i < offsets.size(); i++)
        {
            // Offsets count from the start of the lookup: lookupOffset 200 with a relative offset
            // of 18 gives 218.
            long subTableOffset = TypeConverter.toUInt32(
                    TypeConverter.toInt64(this.lookupOffset, 10)
                            + TypeConverter.toInt64(offsets.get_Item(i), 8),
                    10);
            reader.seek(subTableOffset);
            // This format word only picks the class; loadSubtable then hands the subtable and the
            // reader to the subtable's own read.
            int format = TypeConverter.toUInt16(reader.readUInt16(), 8); // format

            switch (this.lookupType)
            {
                case 1:
                    if (format == 1)
                        this.subtables.addItem(
                                LookupTable.loadSubtable(new SingleSubstitutionSubtable(subTableOffset, format),reader, SingleSubstitutionSubtable.class));
                    else
                        this.subtables.addItem(
                                LookupTable.loadSubtable(new GenericSubtable(subTableOffset, format),reader, GenericSubtable.class));
                    break;

                case 2:
                    // Format 1, the one format of this type, gets the specific class. Others load
                    // as generic.
                    if (format == 1)
                        this.subtables.addItem(
                                LookupTable.loadSubtable(new MultipleSubstitutionSubtable(subTableOffset, format),reader, MultipleSubstitutionSubtable.class));
                    else
                        this.subtables.addItem(
                                LookupTable.loadSubtable(new GenericSubtable(subTableOffset, format),reader, GenericSubtable.class));
                    break;

                case 4:
                case 6:
                    // Types 4 and 6 take the context class for any format, with no generic
                    // fallback.
                    this.subtables.addItem(
                            LookupTable.loadSubtable(new ContextSubstitutionSubtable(subTableOffset, format),reader, ContextSubstitutionSubtable.class));
                    break;

                case 8:
                    if (format == 1)
                        this.subtables.addItem(
                                LookupTable.loadSubtable(new ReverseChainSubtable(subTableOffset, format),reader, ReverseChainSubtable.class));
                    else
                        this.subtables.addItem(
                                LookupTable.loadSubtable(new GenericSubtable(subTableOffset, format),reader, GenericSubtable.class));
                    break;

                // Other lookup types load as generic subtables, so reading never fails on the type
                // alone.
                default:
                    this.subtables.addItem(
                            LookupTable.loadSubtable(new GenericSubtable(subTableOffset, format),reader, GenericSubtable.class));
                    break;
            }
        }
    }
}
