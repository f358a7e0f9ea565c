/*
 * Draws the parsed polygons as outlines by passing the ragged point arrays inherited from
 * AbstractPolyPolygonRecord to the context's strokePolygons. Parsing and writing are inherited.
 */
package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public final class PolyPolygonRecord extends AbstractPolyPolygonRecord{

    @Override
    public int getRecordType() {
        return 91;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int recNumber) throws RenderException {
        context.strokePolygons(this.polygons);
    }
    
}
