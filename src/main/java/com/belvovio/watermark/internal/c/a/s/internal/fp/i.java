package com.belvovio.watermark.internal.c.a.s.internal.fp;

/** A growable in-memory stream (.NET MemoryStream). */
public class i extends com.belvovio.watermark.internal.io.MemoryStream {
    public i() {
        super();
    }
}
