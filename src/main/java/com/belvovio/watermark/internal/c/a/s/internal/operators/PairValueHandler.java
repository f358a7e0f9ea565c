/*
 * Copies a ScaleStyle record's scale mode and scale factor to the page.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.ScaleStyle;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class PairValueHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        final ScaleStyle record = (ScaleStyle) propertyRecord;
        // Both values are read from the record first. They are then set on the page in a fixed
        // order: mode first, then scale.
        final int mode = record.getScaleMode();
        final float value = record.getScale();
        metafileContext.getPage().setScaleMode(mode);
        metafileContext.getPage().setScale(value);
    }
}
