/*
 * Plays META_OFFSETCLIPRGN by passing the offset read by PointRecord to the renderer's
 * translateShape, then the base playback step.
 */
package com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.PointRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/**
 * META_OFFSETCLIPRGN (MS-WMF 2.3.5.5): moves the clipping region.
 */
public final class WmfOffsetClipRgn extends PointRecord {
    @Override
    public int getRecordType() {
        return 0x0220;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int flags) throws RenderException {
        // The x and y are passed unchanged as a relative offset, not a new position; this record
        // does no scaling of its own.
        renderer.translateShape(this.point.x, this.point.y);
        super.playOn(renderer, metafile, flags);
    }
}
