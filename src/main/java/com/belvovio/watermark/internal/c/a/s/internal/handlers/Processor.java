/*
 * Contract for handling one record: process receives the record, the metafile context and the
 * page, and may throw RenderException; HandlerRegistry looks up implementations by command code.
 */
package com.belvovio.watermark.internal.c.a.s.internal.handlers;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public interface Processor {

    void process(Record context, MetafileContext metafile, Metafile page) throws RenderException;
}
