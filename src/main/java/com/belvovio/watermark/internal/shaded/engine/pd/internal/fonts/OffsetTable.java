package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A table of an OpenType font that is read from its offset in the font data: the offset is where
 * the table starts, counted from the start of the data. A table given as an offset within another
 * (its base) starts at base plus offset.
 */
public abstract class OffsetTable {
    protected long offset;

    OffsetTable(long offset) {
        this.offset = offset;
    }

    OffsetTable(long offset, long baseOffset) {
        this.offset = baseOffset + offset;
    }

    /**
     * Reads the table from its offset; type is the class of the entries it makes, where it makes
     * them by reflection.
     */
    abstract void read(Node2 reader, Class<? extends Object> type);

    static <T extends OffsetTable> T load(T table, Node2 reader, Class<? extends Object> type) {
        table.read(reader, type);
        return table;
    }

    /**
     * Reads a count (uint16) and that many 16-bit offsets (Offset16) at the reader's position.
     */
    @SuppressWarnings("unchecked")
    static <T> GenericList<T> readOffsets(Node2 reader) {
        int count = reader.readUInt16();
        GenericList<T> offsets = new GenericList<T>();
        for (int i = 0; i < count; i++) {
            offsets.addItem((T) Integer.valueOf(reader.readUInt16()));
        }
        return offsets;
    }
}
