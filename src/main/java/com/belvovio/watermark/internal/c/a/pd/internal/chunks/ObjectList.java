package com.belvovio.watermark.internal.c.a.pd.internal.chunks;

/**
 * The text layer of a page (DjVu 3 specification, 8.3.5: TXTa, or TXTz compressed with BZZ): the
 * page's text and its zones.
 */
public class ObjectList extends DjvuChunk {
    public ObjectList() {
    }

    ObjectList(byte[] file, int offset, DjvuDocument parent) {
        super(file, offset, parent);
    }
}
