package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

/**
 * EMR_POLYPOLYGON (MS-EMF 2.3.5.28): polygons of 32-bit points, filled with the brush and outlined with the pen.
 */
public final class GeometryRecord8 extends AbstractPolyPolygonFRecord {
    @Override
    public int getRecordType() {
        return 8;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int recNumber) throws RenderException {
        context.strokePolygons(polygons);
    }
}
