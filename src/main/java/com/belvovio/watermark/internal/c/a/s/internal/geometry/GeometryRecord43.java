package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.records.RectangleRecord;

import java.awt.Rectangle;

/**
 * EMR_RECTANGLE (MS-EMF 2.3.5.34): the box, filled with the brush and outlined with the pen.
 */
public final class GeometryRecord43 extends RectangleRecord {
    @Override
    public int getRecordType() {
        return 43;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int recNumber) throws RenderException {
        Rectangle shape = rect;
        context.fillShape(shape);
        // The outline is drawn only when the pen differs from the brush, as the other shape
        // records do.
        if (context.needsColorReset()) {
            context.drawShape(shape);
        }
    }
}
