/*
 * Plays META_EXCLUDECLIPRECT: the rectangle read by RectRecord is handed to the renderer's
 * clipShape, then the base playback step runs.
 */
package com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.RectRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/**
 * META_EXCLUDECLIPRECT (MS-WMF 2.3.5.3): removes the rectangle from the clipping region.
 */
public final class WmfExcludeClipRect extends RectRecord {
    @Override
    public int getRecordType() {
        return 0x0415;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int flags) throws RenderException {
        // Passes mode 4 where WmfIntersectClipRect passes 1 to the same call; the two records
        // differ only in this value and their record type.
        renderer.clipShape(this.rect, 4);
        super.playOn(renderer, metafile, flags);
    }
}
