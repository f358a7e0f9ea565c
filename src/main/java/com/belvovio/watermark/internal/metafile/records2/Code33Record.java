/*
 * Record of type 33 with no payload that asks the context to save its current state when played;
 * TryRecord, type 34, is the record that calls the matching restoreState.
 */
package com.belvovio.watermark.internal.metafile.records2;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.records.EmptyRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public final class Code33Record extends EmptyRecord {
    @Override
    public int getRecordType() {
        return 33;
    }

    @Override
    protected void process(MetafileContext ctx, Metafile image, int i) throws RenderException {
        ctx.saveState();
    }
}
