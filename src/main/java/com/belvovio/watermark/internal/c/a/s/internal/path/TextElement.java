package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.s.internal.binary.LittleEndian;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The PersistDirectoryAtom record (MS-PPT 2.13.24, type 6002, 0x1772), an atom whose body is kept as read.
 */
public class TextElement extends PrimitiveBase {
    public TextElement() {
        super(6002);
    }

    /**
     * The position of this atom in the document's stream: the sizes, with their 8-byte headers,
     * of the records before it in the list.
     */
    public long calculatePersistPosition(com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<MetafileRecord> records) {
        long position = 0;
        for (int i = 0; i < records.size() && records.get_Item(i) != this; i++) {
            position += 8 + records.get_Item(i).getSize();
        }
        return position;
    }

    private long startOffset;

    /**
     * The entries of the directory (MS-PPT 2.3.6 PersistDirectoryEntry): each entry a 32-bit value
     * holding the first persist id (low 20 bits) and the count of offsets (high 12 bits), then that
     * many 32-bit stream offsets, one for each persist id from the first on.
     */
    public ResizableList<Entry> getEntries() {
        ResizableList<Entry> entries = new ResizableList<Entry>();
        byte[] body = getRawData();
        int position = 0;
        while (position + 4 <= body.length) {
            int value = LittleEndian.readInt32(body, position);
            position += 4;
            long persistId = value & 0xFFFFF;
            int count = (value >>> 20) & 0xFFF;
            for (int i = 0; i < count && position + 4 <= body.length; i++) {
                entries.addItem(new Entry(persistId + i, LittleEndian.readUInt32(body, position)));
                position += 4;
            }
        }
        return entries;
    }

    /**
     * The entry of a persist id, or null.
     */
    public Entry findEntry(long persistId) {
        ResizableList<Entry> entries = getEntries();
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get_Item(i).getId() == persistId) {
                return entries.get_Item(i);
            }
        }
        return null;
    }

    public void setStartOffset(long value) {
        this.startOffset = value;
    }

    /**
     * A persist id and the stream offset of its object.
     */
    public static final class Entry {
        private final long id;
        private final long offset;

        Entry(long id, long offset) {
            this.id = id;
            this.offset = offset;
        }

        public long getId() {
            return this.id;
        }

        public long getOffset() {
            return this.offset;
        }
    }
}
