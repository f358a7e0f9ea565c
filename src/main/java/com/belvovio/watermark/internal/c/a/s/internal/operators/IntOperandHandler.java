/*
 * Builds a FloatRectangle from a LabelRecord's bounds state through RectFactory. It registers that
 * rectangle on the page under an index taken from the record's index byte.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.RectFactory;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.LabelRecord;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class IntOperandHandler implements Processor
{

    @Override
    public void process(Record propertyRecord, MetafileContext ctx, Metafile metafile) throws RenderException
    {
        LabelRecord objectView = (LabelRecord) propertyRecord;
        FloatRectangle rect = RectFactory.createRectangle(objectView.getBoundsState());
        // Masking with 0xFF keeps the low eight bits, so setRectangleIndex always receives 0 to
        // 255; an index byte of -2 becomes 254.
        final int index = objectView.getIndexByte() & 0xFF;
        ctx.getPage().setRectangleIndex(rect, index);
    }
}
