/*
 * Forwards a DimensionRecord's width, height and flag to the page's setDimensions, turning the
 * boolean flag into an int argument.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.DimensionRecord;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class FlagHandler implements Processor
{

    @Override
    public void process(Record propertyRecord, MetafileContext ctx, Metafile metafile) throws RenderException
    {
        DimensionRecord objectView = (DimensionRecord) propertyRecord;
        // setDimensions takes the flag as an int, so true becomes 1 and false becomes 0; no other
        // value is ever passed.
        int value = objectView.isFlagged() ? 1 : 0;
        ctx.getPage().setDimensions(objectView.getWidth(), objectView.getHeight(), value);
    }
}
