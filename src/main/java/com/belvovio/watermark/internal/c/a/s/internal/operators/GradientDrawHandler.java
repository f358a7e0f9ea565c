/*
 * Draws a polygon with a pen. The pen comes from a stored object whose key is the low byte of the
 * record's flags. The points are built from the record's gradient colour data and radial flag, and
 * the page draws them using the record's angle.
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
import com.belvovio.watermark.internal.properties.GradientStyle;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class GradientDrawHandler implements Processor {
    @Override
    public void process(Record propertyRecord, MetafileContext metafileContext, Metafile metafile) throws RenderException {
        final GradientStyle record = (GradientStyle) propertyRecord;

        // Masking the low byte to 0 to 255 keeps a set high bit from producing a negative key. The
        // object stored under that key must be a PaintIndex, or the cast throws.
        final Pen pen = EmfPlusPenObjectConverter.convertPenObject((PaintIndex) metafileContext.getObject2(record.getFlagsLowByte() & 0xff));
        // The third argument to createPoints is true here, unlike ChainDrawHandler and
        // PolylineHandler, which pass false.
        final FloatPoint[] points = CharArrayFactory.createPoints(
                record.getGradientColor(),
                record.isRadial(),
                true
        );
        // The last argument to drawGradientPolygon is always 0 from this handler.
        metafileContext.getPage().drawGradientPolygon(pen, points, record.getAngle(), 0);
    }
}
