/*
 * Casts the record to NibbleHeaderRecord and then resets the page's position. None of the record's
 * fields are read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.NibbleHeaderRecord;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class ResetHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        // The cast still runs, so a record of any other type throws ClassCastException before the
        // reset happens.
        final NibbleHeaderRecord record = (NibbleHeaderRecord) propertyRecord;
        metafileContext.getPage().resetPosition();
    }
}
