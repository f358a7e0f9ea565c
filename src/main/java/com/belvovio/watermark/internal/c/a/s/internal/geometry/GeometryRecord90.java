/*
 * Plays a type 90 record whose 16-bit point groups are read and written by
 * AbstractPolyPolygonRecord. Drawing makes the same drawPolylines call as type 7.
 */
package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

/**
 * EMR_POLYPOLYLINE16 (MS-EMF 2.3.5.31): polylines of 16-bit points.
 */
public final class GeometryRecord90 extends AbstractPolyPolygonRecord {
    @Override
    public int getRecordType() {
        return 90;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int recNumber) throws RenderException {
        context.drawPolylines(polygons);
    }
}
