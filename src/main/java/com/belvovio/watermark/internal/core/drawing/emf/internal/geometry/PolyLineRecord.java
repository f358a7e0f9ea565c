/*
 * Record of type 0x59 that passes the inherited points array unchanged to drawLinesAll. Parsing
 * and serialising are inherited from the superclass.
 */
package com.belvovio.watermark.internal.core.drawing.emf.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

/**
 * EMF PolyLine
 */
public final class PolyLineRecord extends Border2 {
    @Override
    public int getRecordType() {
        return 0x59;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int i) throws RenderException {
        context.drawLinesAll(points);
    }
}
