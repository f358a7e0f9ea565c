/*
 * Plays META_INTERSECTCLIPRECT by handing the rectangle read by RectRecord to the renderer's
 * clipShape, then running the base playback step.
 */
package com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.RectRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/**
 * META_INTERSECTCLIPRECT (MS-WMF 2.3.5.3): intersects the clipping region with the rectangle.
 */
public final class WmfIntersectClipRect extends RectRecord {
    @Override
    public int getRecordType() {
        return 0x0416;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int flags) throws RenderException {
        // Mode 1 here against 4 in WmfExcludeClipRect is all that sets the two records' clipping
        // apart at playback.
        renderer.clipShape(this.rect, 1);
        super.playOn(renderer, metafile, flags);
    }
}
