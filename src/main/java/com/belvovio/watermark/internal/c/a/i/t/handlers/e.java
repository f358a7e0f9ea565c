package com.belvovio.watermark.internal.c.a.i.t.handlers;

/** The WMF record handler base that {@code RecordTypeMapper.createRecord} hands back. */
public abstract class e extends RecordHandler {
}
