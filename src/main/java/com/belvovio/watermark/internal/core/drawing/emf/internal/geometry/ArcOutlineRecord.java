package com.belvovio.watermark.internal.core.drawing.emf.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import java.awt.geom.Arc2D;

public final class ArcOutlineRecord extends ArcBaseRecord {
    @Override
    public int getRecordType() {
        return 0x37;
    }

    @Override
    public void process(MetafileContext context, Metafile metafile, int fileOffset) throws RenderException {
        // EMR_ARCTO (MS-EMF 2.3.5.3) draws a line from the current position to the arc's start
        // first; the arc's end becomes the current position.
        Arc2D.Float arc = createArc(context.getState().flush(), Arc2D.OPEN);
        context.lineTo((int) Math.round(arc.getStartPoint().getX()), (int) Math.round(arc.getStartPoint().getY()));
        context.drawShapeOutline(arc);
    }
}
