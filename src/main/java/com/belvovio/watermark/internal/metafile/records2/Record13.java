/*
 * Record of type 13 whose point payload from PointValueRecord is split into its x and y and passed
 * to the context as dash parameters when played.
 */
package com.belvovio.watermark.internal.metafile.records2;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.records.PointValueRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public final class Record13 extends PointValueRecord {
    @Override
    public int getRecordType() {
        return 13;
    }

    @Override
    protected void process(MetafileContext metafileContext, Metafile metafile, int i) throws RenderException {
        metafileContext.setDashParams(point.x, point.y);
    }
}
