/*
 * Turns a BorderStyle record's border width byte into a zero-based index and sets it on the page.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.BorderStyle;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class IndexedDecrementHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        final BorderStyle record = (BorderStyle) propertyRecord;

        // The byte is read as unsigned and then reduced by one. A stored width of 1 gives index 0,
        // and 255 gives 254. A width of 0 gives -1, which is passed on unchecked.
        final int width = record.getBorderWidth() & 0xff;
        final int index = width - 1;
        metafileContext.getPage().setIndex(index);
    }
}
