package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * A lookup of the GPOS lookup list (OpenType, "Lookup Table"): its type, flags and subtables. An
 * extension lookup (type 9) is read as the lookup type its subtables extend, from where they
 * point.
 */
public class Visitor extends LookupTableBase
{
    private int lookupType;

    public Visitor()
    {
    }

    /**
     * The lookup type; for an extension lookup, the type it extends.
     */
    public final int getLookupType()
    {
        return lookupType;
    }

    @Override
    public void readBody(ResizableList<Integer> subTableOffsets, BinaryReader reader)
    {
        lookupType = getFormat();
        for (int i = 0; i < subTableOffsets.size(); i++)
        {
            long subtableOffset = (offset + (subTableOffsets.get_Item(i) & 0xFFFF)) & 0xFFFFFFFFL;
            reader.seek(subtableOffset);
            int format = reader.readUnsignedShort();
            int type = getFormat();
            if (type == 9)
            {
                type = reader.readUnsignedShort();
                long extensionOffset = reader.readUInt32();
                lookupType = type;
                subtableOffset = (subtableOffset + extensionOffset) & 0xFFFFFFFFL;
                reader.seek(subtableOffset);
                format = reader.readUnsignedShort();
            }
            subtables.addItem(LookupTableBase.load(createSubtable(type, subtableOffset, format), reader));
        }
    }

    private static SizedTable createSubtable(int type, long offset, int format)
    {
        switch (type)
        {
            case 1:
                return new SinglePosTable(offset, format);
            case 2:
                return format == 2 ? new ChainContextTable(offset, format) : new SeekingTable(offset, format);
            case 3:
                return new AnchorPosTable(offset, format, true);
            case 4:
                return new AnchorPosTable(offset, format, false);
            case 7:
                return new SeekingTable(offset, format);
            case 8:
                return format == 2 ? new LookupSubtable(offset, format) : new SeekingTable(offset, format);
            default:
                return new SeekingTable(offset, format);
        }
    }
}
