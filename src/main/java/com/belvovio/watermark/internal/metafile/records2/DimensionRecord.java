/*
 * Record of type 9 whose width-and-height payload, parsed by SizeRecordBase, sets the context's
 * origin size when played.
 */
package com.belvovio.watermark.internal.metafile.records2;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

import java.awt.Dimension;

public final class DimensionRecord extends SizeRecordBase {
    @Override
    public int getRecordType() {
        return 9;
    }

    @Override
    protected void process(MetafileContext metafileContext, Metafile metafile, int i) throws RenderException {
        metafileContext.setOriginSize(size);
    }

    /**
     * Returns the record's own Dimension object, so changes made through it alter what process
     * later passes on.
     */
    public Dimension getSize4() {
        return size;
    }
}
