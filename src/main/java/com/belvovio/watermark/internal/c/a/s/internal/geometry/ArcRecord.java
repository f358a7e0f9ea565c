/*
 * Renders an arc shape built by the inherited createArc from the state's int value. The shape is
 * always filled and is also outlined when the context reports that a colour reset is needed.
 */
package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

import java.awt.geom.Arc2D;

public final class ArcRecord extends com.belvovio.watermark.internal.core.drawing.emf.internal.geometry.ArcBaseRecord {

    @Override
    public int getRecordType() {
        return 46;
    }

    @Override
    public void process(MetafileContext context, Metafile metafile, int recNumber) throws RenderException {
        Arc2D.Float shape = createArc(context.getState().getIntValue(), 1);
        context.fillShape(shape);
        // Without this check the shape is only filled; the outline pass is added only when
        // needsColorReset is true.
        if (context.needsColorReset()) {
            context.drawShape(shape);
        }
    }

}
