/*
 * Reads a PointRecord and passes its x and y, plus its flag as 1 or 0, to the page's
 * setFlaggedOrigin.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.PointRecord;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class FlaggedDrawHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        final PointRecord record = (PointRecord) propertyRecord;

        // The flag becomes an int because setFlaggedOrigin takes it as one: true gives 1 and false
        // gives 0.
        final int bool = (record.isFlagged()) ? 1 : 0;
        metafileContext.getPage().setFlaggedOrigin(record.getX(), record.getY(), bool);
    }
}
