/*
 * Releases the context path held at the record's item index; nothing is drawn and no page state
 * changes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.ItemRecord;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class SetCharSpacingOperator implements Processor {
    @Override
    public void process(Record record, MetafileContext context, Metafile metafile) throws RenderException {
        // The record must be an ItemRecord; any other Record subtype makes this cast throw before
        // the context is touched.
        ItemRecord idxRecord = (ItemRecord) record;
        context.releasePath(idxRecord.getItemIndex());
    }
}
