/*
 * Draws a figure through the page's drawPolyDraw. The pen comes from a stored PaintIndex object
 * keyed by the low byte of the record's flags, and the points are built from the record's shadow
 * colour data. Unlike the other point-based handlers here, both flag arguments to createPoints
 * come from the record: isBlurred and isEnabled.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.emfplus.convert.EmfPlusPenObjectConverter;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.CharArrayFactory;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.layout.PaintIndex;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.ShadowStyle;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class PolyDrawHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        final ShadowStyle record = (ShadowStyle) propertyRecord;

        // Masking keeps the key in 0 to 255. A stored object of another type makes the cast throw.
        final Pen pen = EmfPlusPenObjectConverter.convertPenObject((PaintIndex) metafileContext.getObject2(record.getFlagsLowByte() & 0xff));
        final FloatPoint[] points = CharArrayFactory.createPoints(
                record.getShadowColor(),
                record.isBlurred(),
                record.isEnabled()
        );
        metafileContext.getPage().drawPolyDraw(pen, points);
    }
}
