/*
 * Reads a ScaleRecord and passes its value, together with its flag as 1 or 0, to the page's
 * setOrigin.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.ScaleRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class BoolFlagHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        final ScaleRecord record = (ScaleRecord) propertyRecord;

        // setOrigin takes the flag as an int, so true becomes 1 and false becomes 0.
        final int bool = (record.isFlagged()) ? 1 : 0;
        metafileContext.getPage().setOrigin(record.getValue(), bool);
    }
}
