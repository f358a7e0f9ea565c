package com.belvovio.watermark.internal.c.a.i.ff.wmf.objects;

/** A WMF record, named in the record type table only. */
public class d implements com.belvovio.watermark.internal.c.a.i.ff.wmf.objects.M {
}
