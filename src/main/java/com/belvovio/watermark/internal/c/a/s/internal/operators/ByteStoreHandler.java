/*
 * Passes a ColorRecord's level byte to the page as its fill rule.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.ColorRecord;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class ByteStoreHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        final ColorRecord record = (ColorRecord) propertyRecord;
        // Masking with 0xff reads the byte as unsigned, so a stored byte of -1 becomes 255. The
        // value passed is always in the range 0 to 255.
        metafileContext.getPage().setFillRule(record.getLevelByte() & 0xff);
    }
}
