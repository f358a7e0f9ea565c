/*
 * Reads a list of 16-bit offsets, and for each one creates a lookup of the given class and reads
 * it at the list's offset plus that value. Parts are kept in list order, so getPart and getLookup
 * take a lookup's position in the list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

public class LookupList<LookupPart extends LookupTableBase> extends ListItem {
    private final Class<? extends LookupPart> partType;
    private ResizableList<LookupPart> parts;

    public LookupList(long offset, Class<? extends LookupPart> partType) {
        super(offset);
        this.partType = partType;
        parts = new ResizableList<>();
    }

    public final LookupPart getPart(int index) {
        return parts.get_Item(index);
    }

    @Override
    public void read(BinaryReader reader) {
        reader.seek(offset & 4294967295L);
        ResizableList indices = this.readIndices(reader);

        for (int i = 0; i < indices.size(); ++i) {
            LookupTableBase part = this.createPart();
            // Offsets are relative to the list's own start: a list at 1000 with entry 24 reads its
            // lookup at 1024, with the sum kept to 32 bits.
            part.read((offset & 4294967295L) + (((Integer) indices.get_Item(i)).intValue() & '\uffff') & 4294967295L, reader);
            ((ResizableList) parts).addItem(part);
        }

    }

    /**
     * partType needs a public no-argument constructor; any reflection failure is rethrown
     * unchecked, which stops read.
     */
    private LookupPart createPart() {
        try {
            return (LookupPart) partType.getConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The lookup at that index of the list.
     */
    public final LookupPart getLookup(int index) {
        return getPart(index);
    }
}
