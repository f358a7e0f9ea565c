package com.belvovio.watermark.internal.c.a.pd.internal.chunks;

/**
 * A JB2 shape dictionary (DjVu 3 specification, 8.3.3: Djbz), shared by the pages that include the
 * form it stands in.
 */
public class DjvuDictionary extends DjvuChunk {
    public DjvuDictionary() {
    }

    DjvuDictionary(byte[] file, int offset, DjvuDocument parent) {
        super(file, offset, parent);
    }
}
