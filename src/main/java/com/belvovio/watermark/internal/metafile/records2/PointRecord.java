/*
 * Record of type 27 whose point payload, parsed by PointRecordAlt, moves the context's current
 * position to that point's x and y when played.
 */
package com.belvovio.watermark.internal.metafile.records2;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.records.PointRecordAlt;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public final class PointRecord extends PointRecordAlt {
    @Override
    public int getRecordType() {
        return 27;
    }

    @Override
    protected void process(MetafileContext metafileContext, Metafile metafile, int i) throws RenderException {
        metafileContext.moveTo(point.x, point.y);
    }
}
