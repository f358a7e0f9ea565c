/*
 * Record of type 0x11 whose single int payload, parsed by the IntRecord base, is handed to the
 * metafile context as its unit mode when the record is played.
 */
package com.belvovio.watermark.internal.metafile.records2;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.records.IntRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public final class ByteRecord extends IntRecord {
    @Override
    public int getRecordType() {
        return 0x11;
    }

    @Override
    protected void process(MetafileContext metafileContext, Metafile metafile, int i) throws RenderException {
        metafileContext.setUnitMode(value);
    }
}
