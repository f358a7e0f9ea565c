/*
 * Ignores the record's contents and calls resetTransform on the context, so any record type routed
 * here has the same effect.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class FlushHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        // The reset acts on the context itself, not on its page, and neither the record nor the
        // metafile argument is read.
        metafileContext.resetTransform();
    }
}
