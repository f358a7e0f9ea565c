/*
 * Reads a record shaped like an OpenType language system: a skipped 16-bit field, a 16-bit value
 * kept as format, then a count followed by that many 16-bit feature indices.
 * getRequiredFeatureIndex and getFeatureIndices return the same two values under other names.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

public class ListTable extends BaseRecord {
    private int format;
    public ResizableList<Integer> items = new ResizableList<Integer>();

    public ListTable(long offset, String name) {
        super(offset, name);
    }

    public final int getFormat() {
        return format;
    }

    public final Integer[] getItems() {
        return items.toArray(new Integer[0]);
    }

    @Override
    public void read(BinaryReader reader) {
        reader.seek(this.offset & 4294967295L);
        reader.readUnsignedShort();
        this.format = reader.readUnsignedShort();
        int count = reader.readUnsignedShort();
        // Reserving the count first lets the loop add every index without the list growing; a
        // count of 0 leaves items empty.
        this.items.setCapacity(count & '\uffff');

        for (int i = 0; i < (count & '\uffff'); ++i) {
            this.items.addItem(reader.readUnsignedShort());
        }

    }

    /**
     * The feature this language system requires, or 0xFFFF for none.
     */
    public final int getRequiredFeatureIndex() {
        return getFormat();
    }

    public final Integer[] getFeatureIndices() {
        return getItems();
    }
}
