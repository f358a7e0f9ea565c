package com.belvovio.watermark.internal.c.a.i.t.handlers;

/** A WMF record handler, named in the record type table only. */
public class y extends com.belvovio.watermark.internal.c.a.i.t.handlers.e {
}
