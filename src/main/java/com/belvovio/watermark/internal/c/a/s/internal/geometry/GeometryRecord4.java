/*
 * Plays an EMF polyline record by passing the points field, inherited from Attachment, unchanged
 * to the context's drawPolyline; getRecordType reports type 4.
 */
package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.Attachment;

/**
 * EMR_POLYLINE (MS-EMF 2.3.5.24): a polyline through 32-bit points; the current point is not used.
 */
public final class GeometryRecord4 extends Attachment {
    @Override
    public int getRecordType() {
        return 4;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int recNumber) throws RenderException {
        context.drawPolyline(points);
    }
}
