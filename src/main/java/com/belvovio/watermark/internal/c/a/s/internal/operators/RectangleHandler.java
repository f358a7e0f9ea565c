/*
 * Draws one rectangle on the page and passes the record's mode and sub-mode along. The paint is
 * chosen as in the other fill handlers: either a solid colour or a stored brush object. The bounds
 * data becomes a single FloatRectangle through RectFactory.createRectangle, whereas
 * ArrayFillHandler builds an array.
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
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.SizeRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class RectangleHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        final SizeRecord record = (SizeRecord) propertyRecord;

        TransformablePaint paint;
        // When isSolidBrush is true, the colour index is the colour itself. Otherwise it keys a
        // stored object that must be a Reference.
        if (record.isSolidBrush()) {
            paint = new SolidBrush(Color2.fromIndex(record.getColorIndex()));
        } else {
            paint = EmfPlusBrushConverter.convertBrush((Reference) metafileContext.getObject2(record.getColorIndex()));
        }

        final FloatRectangle rect = RectFactory.createRectangle(record.getBoundsData());
        // The rectangle is passed as separate x, y, width and height values read from rect, rather
        // than as the object itself.
        metafileContext.getPage().drawRect(paint, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(),
                record.getMode(), record.getSubMode());
    }
}
