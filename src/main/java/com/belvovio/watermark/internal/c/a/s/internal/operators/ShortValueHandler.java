/*
 * Releases a path handle on the context, using the value of a SpacingStyle record.
 * IndexSelectHandler stores handles through storePathHandle on the same context.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.SpacingStyle;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class ShortValueHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        final SpacingStyle record = (SpacingStyle) propertyRecord;
        // The value is passed without masking, unlike the byte-based handlers.
        metafileContext.releasePathHandle(record.getValue());
    }
}
