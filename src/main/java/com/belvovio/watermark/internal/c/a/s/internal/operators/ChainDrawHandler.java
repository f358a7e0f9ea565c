/*
 * Fills one polygon on the current page. It builds a paint from the record's object index,
 * converts the record's point data and point count into FloatPoint values through
 * CharArrayFactory, then calls fillPolygon. The paint is chosen as in the other fill handlers:
 * isReference decides between a direct colour and a looked-up brush object.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.emfplus.convert.EmfPlusBrushConverter;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.CharArrayFactory;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.layout.Reference;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.CountRecord;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class ChainDrawHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        final CountRecord record = (CountRecord) propertyRecord;

        TransformablePaint paint;
        // When isReference returns true, the object index is given to Color2.fromIndex as a
        // colour. When it returns false, the index is the key of a stored object, which must be a
        // Reference or the cast throws.
        if (record.isReference()) {
            paint = new SolidBrush(Color2.fromIndex(record.getObjectIndex()));
        } else {
            paint = EmfPlusBrushConverter.convertBrush((Reference) metafileContext.getObject2(record.getObjectIndex()));
        }
        // The record's point count is passed alongside the raw point data. The third argument is
        // fixed to false here, where GradientDrawHandler passes true.
        final FloatPoint[] points = CharArrayFactory.createPoints(record.getPointData(), record.getPointCount(), false);
        metafileContext.getPage().fillPolygon(paint, points);
    }
}
