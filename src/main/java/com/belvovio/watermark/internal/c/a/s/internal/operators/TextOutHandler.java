/*
 * Sets the text offset in the page's text state from a PointStyle record's x and y. Nothing is
 * drawn here.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.PointStyle;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class TextOutHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        final PointStyle record = (PointStyle) propertyRecord;
        // The offset is set on the object returned by getTextState, not on the page directly, and
        // the x and y values are passed as read.
        metafileContext.getPage().getTextState().setTextOffset(record.getX(), record.getY());
    }
}
