/*
 * Draws a skewed rectangle with a pen. The pen comes from a stored PaintIndex object selected by
 * the low byte of the record's flags. The rectangle is built from the record's skew state through
 * RectFactory, and the x and y skew amounts also come from the record.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.emfplus.convert.EmfPlusPenObjectConverter;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.RectFactory;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.layout.PaintIndex;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.SkewStyle;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class ShapeFillHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        final SkewStyle record = (SkewStyle) propertyRecord;

        // The mask keeps the object key in 0 to 255. The stored object must be a PaintIndex, or
        // the cast throws.
        final Pen pen = EmfPlusPenObjectConverter.convertPenObject((PaintIndex) metafileContext.getObject2(record.getFlagsLowByte() & 0xff));
        final FloatRectangle rect = RectFactory.createRectangle(record.getSkewState());
        // Unlike RectangleHandler, this passes the rectangle object itself, with the x and y skew
        // as separate arguments.
        metafileContext.getPage().drawSkewRect(pen, rect, record.getSkewX(), record.getSkewY());
    }
}
