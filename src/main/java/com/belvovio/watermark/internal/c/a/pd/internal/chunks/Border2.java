package com.belvovio.watermark.internal.c.a.pd.internal.chunks;

import com.belvovio.watermark.internal.c.a.pd.internal.annotations.DjvuAnnotations;

/**
 * An annotation chunk (DjVu 3 specification, 8.3.4: ANTa, or ANTz compressed with BZZ).
 */
public class Border2 extends DjvuChunk implements DjvuAnnotations {
    public Border2() {
    }

    Border2(byte[] file, int offset, DjvuDocument parent) {
        super(file, offset, parent);
    }
}
