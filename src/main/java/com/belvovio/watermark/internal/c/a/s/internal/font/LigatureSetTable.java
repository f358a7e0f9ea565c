/*
 * Reads a list of offsets at this table's position and parses one LigatureEntry for each, keeping
 * the entries in list order for getSubtables.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

public class LigatureSetTable extends ListItem {
    private ResizableList<LigatureEntry> subtables = new ResizableList<>();

    public LigatureSetTable(long offset, long size) {
        super(offset, size);
    }

    public final LigatureEntry[] getSubtables() {
        return subtables.toArray(new LigatureEntry[0]);
    }

    @Override
    public void read(BinaryReader reader) {
        reader.seek(offset & 4294967295L);
        ResizableList indices = this.readIndices(reader);

        for (int i = 0; i < indices.size(); ++i) {
            // Each entry is built from this table's offset and the list value masked to 16 bits,
            // then read through ListItem.readItem with the shared reader.
            this.subtables.addItem(ListItem.readItem(new LigatureEntry(this.offset & 4294967295L, ((Integer) indices.get_Item(i)).intValue() & '\uffff'), reader));
        }

    }
}
