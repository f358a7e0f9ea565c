/*
 * Record of type 0x40 whose processing only calls fillPath on the context. Any reading or writing
 * is inherited from its superclass.
 */
package com.belvovio.watermark.internal.core.drawing.emf.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public final class FillPathRecord extends FieldEndNode {
    @Override
    public int getRecordType() {
        return 0x40;
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int fileOffset) throws RenderException {
        context.fillPath();
    }
}
