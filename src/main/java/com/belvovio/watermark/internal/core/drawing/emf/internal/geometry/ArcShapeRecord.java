/*
 * Arc record built on the shared bounds and radial points. process makes an open arc, so no chord
 * or pie lines close it, and passes it to drawShape with no lineTo or moveTo around it.
 */
package com.belvovio.watermark.internal.core.drawing.emf.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import java.awt.geom.Arc2D;

public final class ArcShapeRecord extends ArcBaseRecord {
    @Override
    public int getRecordType() {
        return 0x2D;
    }

    @Override
    public void process(MetafileContext context, Metafile metafile, int fileOffset) throws RenderException {
        context.drawShape(createArc(context.getState().flush(), Arc2D.OPEN));
    }
}
