package com.belvovio.watermark.internal.c.a.s.internal.path;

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
}
