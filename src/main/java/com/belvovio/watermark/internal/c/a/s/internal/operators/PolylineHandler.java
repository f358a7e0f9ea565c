/*
 * Draws a polyline on the page with a pen from a stored PaintIndex object, keyed by the low byte
 * of the record's flags. The points are built from the record's outline colour data and dashed
 * flag.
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
import com.belvovio.watermark.internal.properties.OutlineStyle;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class PolylineHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        final OutlineStyle record = (OutlineStyle) propertyRecord;

        // The low byte is masked so the lookup key stays within 0 to 255.
        final Pen pen = EmfPlusPenObjectConverter.convertPenObject((PaintIndex) metafileContext.getObject2(record.getFlagsLowByte() & 0xff));
        // The third argument is fixed to false, as in ChainDrawHandler, while GradientDrawHandler
        // passes true in the same position.
        final FloatPoint[] points = CharArrayFactory.createPoints(record.getOutlineColor(), record.isDashed(), false);
        metafileContext.getPage().drawPolyline(pen, points);
    }
}
