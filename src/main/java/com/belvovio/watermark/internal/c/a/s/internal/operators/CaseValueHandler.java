/*
 * Passes the short value of a PaddingStyle record to the page's applyClip. Any other record type
 * makes the cast throw ClassCastException.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.PaddingStyle;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class CaseValueHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        final PaddingStyle header = (PaddingStyle) propertyRecord;
        // Unlike the byte-based handlers, no mask is applied here, so the value's sign is kept.
        metafileContext.getPage().applyClip(header.getShortValue());
    }
}
