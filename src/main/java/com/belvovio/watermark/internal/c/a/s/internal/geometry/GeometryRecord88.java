/*
 * Plays a type 88 record whose 16-bit point list is read and written by the inherited Border2
 * code. Drawing makes the same drawCurvesAll call as type 5.
 */
package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.Border2;

/**
 * EMR_POLYBEZIERTO16 (MS-EMF 2.3.5.19): Bezier curves from the current point, three 16-bit points a curve.
 */
public final class GeometryRecord88 extends Border2 {
    @Override
    public int getRecordType() {
        return 88;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int recNumber) throws RenderException {
        // Once the points are read, the 16-bit and 32-bit forms draw the same way.
        context.drawCurvesAll(points);
    }
}
