/*
 * Stores the value of an IndentStyle record as a path handle on the context, via storePathHandle.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.IndentStyle;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class IndexSelectHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        final IndentStyle record = (IndentStyle) propertyRecord;
        // This acts on the context rather than on its page. ShortValueHandler passes its own
        // record value to releasePathHandle on the same context.
        metafileContext.storePathHandle(record.getValue());
    }
}
