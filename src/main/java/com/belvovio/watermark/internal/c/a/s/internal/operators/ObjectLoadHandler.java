/*
 * Fills a rectangle on the page with a paint chosen by a ParagraphStyle record. The record's
 * single value is read in one of two ways, and only the isVisible flag decides which. The
 * rectangle comes from the record's style state through RectFactory.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.emfplus.convert.EmfPlusBrushConverter;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.RectFactory;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.layout.Reference;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.ParagraphStyle;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class ObjectLoadHandler implements Processor
{
    @Override
    public void process(Record propertyRecord, MetafileContext ctx, Metafile metafile) throws RenderException
    {
        ParagraphStyle objectView = (ParagraphStyle) propertyRecord;
        TransformablePaint paint;
        // When the flag is set, the value is a color index for Color2.fromIndex and is wrapped in
        // a SolidBrush. When it is clear, the same value is a slot in the context's object table,
        // and the Reference stored there is converted into a brush.
        if (objectView.isVisible())
        {
            paint = new SolidBrush(Color2.fromIndex(objectView.getValue()));
        }else {
            paint = EmfPlusBrushConverter.convertBrush((Reference)ctx.getObject2(objectView.getValue()));
        }

        FloatRectangle rect = RectFactory.createRectangle(objectView.getStyleState());
        ctx.getPage().fillRectangle(paint, rect);
    }

}
