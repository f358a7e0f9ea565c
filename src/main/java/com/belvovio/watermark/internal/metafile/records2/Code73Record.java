package com.belvovio.watermark.internal.metafile.records2;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.records.RectangleBodyRecord;

/**
 * Payload layout comes from RectangleBodyRecord; the type code 73 and its playing are set here.
 */
public final class Code73Record extends RectangleBodyRecord {
    @Override
    public int getRecordType() {
        return 73;
    }

    /** EMR_INVERTRGN (MS-EMF 2.3.5.12): the region's pixels take their inverse (NOT destination). */
    @Override
    protected void process(MetafileContext context, Metafile metafile, int recNumber) throws RenderException {
        context.fillShapeWithComposite(GraphicsStateRenderer.norComposite, body);
    }
}
