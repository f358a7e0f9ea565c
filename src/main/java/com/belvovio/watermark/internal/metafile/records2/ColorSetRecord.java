/*
 * Record of type 24 whose four-byte colour, parsed by ColorRecordBase, becomes the context's
 * stroke colour when played; ColorRecord reads the same payload for the default colour.
 */
package com.belvovio.watermark.internal.metafile.records2;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public final class ColorSetRecord extends ColorRecordBase {
    @Override
    public int getRecordType() {
        return 24;
    }

    @Override
    protected void process(MetafileContext ctx, Metafile metafile, int i) throws RenderException {
        ctx.setStrokeColor(color);
    }
}
