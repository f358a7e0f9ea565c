package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.FieldEndNode;

/**
 * EMR_STROKEANDFILLPATH (MS-EMF 2.3.5.38): the current path filled with the brush and outlined
 * with the pen. The context fills a path through strokePath and outlines it through fillPath, as
 * the EMR_FILLPATH and EMR_STROKEPATH records play them.
 */
public final class GeometryRecord63 extends FieldEndNode {
    @Override
    public int getRecordType() {
        return 63;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int recNumber) throws RenderException {
        context.strokePath();
        context.fillPath();
    }
}
