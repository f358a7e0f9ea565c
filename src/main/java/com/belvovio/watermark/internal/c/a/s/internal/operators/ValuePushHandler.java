/*
 * Stores a FillStyle record's fill paint in the context under a slot number; nothing is drawn.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.FillStyle;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class ValuePushHandler implements Processor
{

    @Override
    public void process(Record propertyRecord, MetafileContext ctx, Metafile metafile) throws RenderException
    {
        FillStyle objectView = (FillStyle) propertyRecord;
        // Masking with 0xFF keeps the low eight bits, so an index of -1 and one of 255 both name
        // slot 255.
        ctx.putObject(objectView.getIndex() & 0xFF, objectView.getFillPaint());
    }
}
