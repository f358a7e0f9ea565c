/*
 * Record of type 10 whose point payload from PointValueRecord sets the context's origin point when
 * played; Record12 reads the same layout but sets the position point.
 */
package com.belvovio.watermark.internal.metafile.records2;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.records.PointValueRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public final class Record10 extends PointValueRecord {
    @Override
    public int getRecordType() {
        return 10;
    }

    @Override
    protected void process(MetafileContext metafileContext, Metafile metafile, int i) throws RenderException {
        metafileContext.setOriginPoint(point);
    }
}
