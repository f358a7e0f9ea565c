package com.belvovio.watermark.internal.c.a.s.internal.fp;

/** The stream a document is written to; its callers name it by type only. */
public abstract class b extends com.belvovio.watermark.internal.c.a.s.internal.io.Stream {
}
