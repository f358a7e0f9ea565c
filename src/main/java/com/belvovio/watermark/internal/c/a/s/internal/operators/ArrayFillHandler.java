/*
 * Handles one record kind during metafile playback: it picks a paint, turns the record's bounds
 * data into rectangles, and fills all of them on the current page. The paint is either a solid
 * colour or a brush object already stored in the context. The record passed in must be an
 * ExtentRecord, or the cast throws ClassCastException before anything is drawn.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.emfplus.convert.EmfPlusBrushConverter;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.RectFactory;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.layout.Reference;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.ExtentRecord;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class ArrayFillHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        final ExtentRecord record = (ExtentRecord) propertyRecord;

        TransformablePaint paint;
        // When the solid flag is set, the colour index field holds the colour itself and goes to
        // Color2.fromIndex. Otherwise the same field is the key of a brush object fetched through
        // getObject2, and that object must be a Reference.
        if (record.isSolidBrush()) {
            paint = new SolidBrush(Color2.fromIndex(record.getColorIndex()));
        } else {
            paint = EmfPlusBrushConverter.convertBrush((Reference) metafileContext.getObject2(record.getColorIndex()));
        }
        // createRectangles turns the raw bounds data into an array, and every rectangle is filled
        // with the one paint in a single fillRectangles call.
        final FloatRectangle[] rects = RectFactory.createRectangles(record.getBoundsData());
        metafileContext.getPage().fillRectangles(paint, rects);
    }
}
