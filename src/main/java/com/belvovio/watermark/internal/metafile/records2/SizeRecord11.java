/*
 * Record of type 11 whose width-and-height payload, parsed by SizeRecordBase, sets the context's
 * position size when played; DimensionRecord uses the same payload for the origin size.
 */
package com.belvovio.watermark.internal.metafile.records2;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public final class SizeRecord11 extends SizeRecordBase {
    @Override
    public int getRecordType() {
        return 11;
    }

    @Override
    protected void process(MetafileContext metafileContext, Metafile metafile, int i) throws RenderException {
        metafileContext.setPositionSize(size);
    }
}
