package com.belvovio.watermark.internal.c.a.i.ff.wmf.objects;

/** The WMF record base that handler lookup takes: a record is matched by its runtime type. */
public abstract class M {
}
