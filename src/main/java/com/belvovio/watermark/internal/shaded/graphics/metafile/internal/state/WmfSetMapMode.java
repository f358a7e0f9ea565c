package com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.ShortRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/**
 * META_SETMAPMODE (MS-WMF 2.3.5.17): the mapping mode of logical units to device units.
 */
public final class WmfSetMapMode extends ShortRecord {
    @Override
    public int getRecordType() {
        return 0x0103;
    }

    /**
     * The mapping mode that the record sets.
     */
    public int getMapMode() {
        return this.value;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int flags) throws RenderException {
        renderer.setUnitMode(this.value);
        super.playOn(renderer, metafile, flags);
    }
}
