/*
 * Plays a type 7 record whose point groups are read and written by AbstractPolyPolygonFRecord.
 * Drawing hands every group to the context's drawPolylines in one call.
 */
package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

/**
 * EMR_POLYPOLYLINE (MS-EMF 2.3.5.30): polylines of 32-bit points.
 */
public final class GeometryRecord7 extends AbstractPolyPolygonFRecord {
    @Override
    public int getRecordType() {
        return 7;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int recNumber) throws RenderException {
        // Type 90 makes the same call with its 16-bit groups.
        context.drawPolylines(polygons);
    }
}
