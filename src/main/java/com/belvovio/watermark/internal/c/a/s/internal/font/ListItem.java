package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * A table of the OpenType layout tables (GDEF, GSUB, GPOS) that sits at an absolute offset in the
 * font file. Offsets inside these tables are 16-bit and relative to the table that holds them, so
 * a child is built from its parent's offset plus the relative one; both are unsigned 32-bit.
 */
public abstract class ListItem {
    protected long offset;

    protected ListItem(long offset) {
        this.offset = offset & 0xFFFFFFFFL;
    }

    protected ListItem(long parentOffset, long relativeOffset) {
        this.offset = (parentOffset + relativeOffset) & 0xFFFFFFFFL;
    }

    public final long getOffset() {
        return offset;
    }

    /**
     * Reads the table from the reader; each table seeks to its own offset first.
     */
    public abstract void read(BinaryReader reader);

    /**
     * Reads the table and returns it.
     */
    public static <T extends ListItem> T read(T item, BinaryReader reader) {
        item.read(reader);
        return item;
    }

    /**
     * Reads the table and returns it.
     */
    public static <T extends ListItem> T readItem(T item, BinaryReader reader) {
        item.read(reader);
        return item;
    }

    /**
     * Reads a 16-bit count and then that many unsigned 16-bit values, from the reader's position.
     */
    public static ResizableList<Integer> readOffsets(BinaryReader reader) {
        int count = reader.readUnsignedShort();
        ResizableList<Integer> values = new ResizableList<Integer>();
        for (int i = 0; i < count; i++) {
            values.addItem(reader.readUnsignedShort());
        }
        return values;
    }

    /**
     * Reads a 16-bit count and then that many unsigned 16-bit values, from the reader's position.
     */
    protected final ResizableList<Integer> readIndices(BinaryReader reader) {
        return readOffsets(reader);
    }
}
