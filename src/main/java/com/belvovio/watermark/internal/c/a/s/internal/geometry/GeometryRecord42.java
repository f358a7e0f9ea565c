package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.records.RectangleRecord;

import java.awt.geom.Ellipse2D;

/**
 * EMR_ELLIPSE (MS-EMF 2.3.5.5): the ellipse in the box, filled with the brush and outlined with the pen.
 */
public final class GeometryRecord42 extends RectangleRecord {
    @Override
    public int getRecordType() {
        return 42;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int recNumber) throws RenderException {
        Ellipse2D.Float shape = new Ellipse2D.Float(rect.x, rect.y, rect.width, rect.height);
        context.fillShape(shape);
        // The outline is drawn only when the pen differs from the brush, as the other shape
        // records do.
        if (context.needsColorReset()) {
            context.drawShape(shape);
        }
    }
}
