/*
 * Plays a type 5 record whose point list is read and written by the inherited Attachment code.
 * Drawing touches only that list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.Attachment;

/**
 * EMR_POLYBEZIERTO (MS-EMF 2.3.5.18): Bezier curves from the current point, three 32-bit points a curve.
 */
public final class GeometryRecord5 extends Attachment {
    @Override
    public int getRecordType() {
        return 5;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int recNumber) throws RenderException {
        // All points go to the context in one call, so it is the context that splits them into
        // curves from the current point.
        context.drawCurvesAll(points);
    }
}
