/*
 * Sets the page offset from an OffsetStyle record, packing its left and top values into an
 * IntPoint2.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.drawing.IntPoint2;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.OffsetStyle;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class RangeHandler implements Processor
{

    @Override
    public void process(Record propertyRecord, MetafileContext ctx, Metafile metafile) throws RenderException
    {
        OffsetStyle objectView = (OffsetStyle) propertyRecord;
        // Left becomes the first coordinate and top the second, so a record with left 5 and top 8
        // yields the point (5, 8).
        ctx.getPage().setOffset(new IntPoint2(objectView.getLeft(), objectView.getTop()));
    }
}
