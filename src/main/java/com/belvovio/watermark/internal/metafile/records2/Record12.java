/*
 * Record of type 12 whose point payload from PointValueRecord sets the context's position point
 * when played; Record10 uses the same layout for the origin point.
 */
package com.belvovio.watermark.internal.metafile.records2;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.records.PointValueRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public final class Record12 extends PointValueRecord {
    @Override
    public int getRecordType() {
        return 12;
    }

    @Override
    protected void process(MetafileContext metafileContext, Metafile metafile, int i) throws RenderException {
        metafileContext.setPositionPoint(point);
    }
}
