/*
 * Plays a type 6 record whose point list is read and written by the inherited Attachment code.
 * Drawing passes that whole list to the context in one call.
 */
package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.Attachment;

/**
 * EMR_POLYLINETO (MS-EMF 2.3.5.26): lines from the current point through 32-bit points.
 */
public final class GeometryRecord6 extends Attachment {
    @Override
    public int getRecordType() {
        return 6;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int recNumber) throws RenderException {
        // The list goes over unchanged, so joining it to the current point is up to drawLinesAll.
        context.drawLinesAll(points);
    }
}
