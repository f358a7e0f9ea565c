package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.ArcBaseRecord;

import java.awt.geom.Arc2D;

/**
 * EMR_PIE (MS-EMF 2.3.5.15): the pie cut from the ellipse of the box by the radials through the
 * start and end points, drawn in the arc direction, filled with the brush and outlined with the
 * pen.
 */
public final class GeometryRecord47 extends ArcBaseRecord {
    @Override
    public int getRecordType() {
        return 47;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int recNumber) throws RenderException {
        Arc2D.Float shape = createArc(context.getState().getArcDirection(), Arc2D.PIE);
        context.fillShape(shape);
        if (context.needsColorReset()) {
            context.drawShape(shape);
        }
    }
}
