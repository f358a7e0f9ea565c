/*
 * Record of type 20 whose int payload, read by the IntRecord base, is passed to the context's
 * setSwitch when played.
 */
package com.belvovio.watermark.internal.metafile.records2;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.records.IntRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public final class Record20 extends IntRecord {
    @Override
    public int getRecordType() {
        return 20;
    }

    @Override
    protected void process(MetafileContext ctx, Metafile metafile, int i) throws RenderException {
        ctx.setSwitch(value);
    }
}
