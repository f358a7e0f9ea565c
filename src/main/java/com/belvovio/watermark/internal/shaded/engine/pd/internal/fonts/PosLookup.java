/*
 * Reads the subtables of a positioning lookup from the offsets its lookup table lists. For each
 * one it reads the format word, chooses the subtable class by lookup type, loads it, and appends
 * it to the lookup's subtables in offset order.
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * A positioning lookup (GPOS): its subtables read by lookup type, 1 single adjustment, 3 cursive
 * attachment, 4 mark-to-base, 5 mark-to-ligature, 6 mark-to-mark; the other types (pair
 * adjustment, contextual, extension) are kept with their offset and format only.
 */
class PosLookup extends LookupTable
{
    public PosLookup()
    {
        super();
    }

    @Override
    void readSubtables(GenericList<Integer> offsets, Node2 reader)
    {
        for (int i = 0; i < offsets.size(); i++)
        {
            // Subtable offsets count from the start of the lookup table, so a lookup at 1000 with
            // offset 24 gives a subtable at 1024.
            long subTableOffset = TypeConverter.toUInt32(
                    TypeConverter.toInt64(this.lookupOffset, 10) + TypeConverter.toInt64(offsets.get_Item(i), 8), 10);
            reader.seek(subTableOffset);
            // The first uint16 of a subtable is its format, read here so the constructor gets it.
            int format = reader.readUInt16();
            Subtable subtable;
            switch (this.lookupType)
            {
                case 1:
                    subtable = new PositioningSubtables.SinglePos(subTableOffset, format);
                    break;
                case 3:
                    subtable = new PositioningSubtables.CursivePos(subTableOffset, format);
                    break;
                case 4:
                case 5:
                case 6:
                    // Types 4, 5 and 6 share one class. The lookup type passed in decides whether
                    // the base array holds ligature attach tables (type 5) or one anchor row per
                    // base.
                    subtable = new PositioningSubtables.MarkAttachPos(subTableOffset, format, this.lookupType);
                    break;
                default:
                    subtable = new GenericSubtable(subTableOffset, format);
                    break;
            }
            this.subtables.addItem(LookupTable.loadSubtable(subtable, reader, subtable.getClass()));
        }
    }
}
