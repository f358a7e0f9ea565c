package com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects;

/** A WMF record handler, named in the record type table only. */
public class D extends com.belvovio.watermark.internal.c.a.i.t.handlers.e {
}
