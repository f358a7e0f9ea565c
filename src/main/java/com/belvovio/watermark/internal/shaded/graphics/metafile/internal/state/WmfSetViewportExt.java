/*
 * Plays a point record as a size: the point's x and y become the width and height of a Dimension
 * handed to the renderer's setPositionSize, and then the base playback runs.
 */
package com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.PointRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import java.awt.Dimension;

/**
 * META_SETVIEWPORTEXT (MS-WMF 2.3.5.26): the viewport extent.
 */
public final class WmfSetViewportExt extends PointRecord {
    @Override
    public int getRecordType() {
        return 0x020E;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int flags) throws RenderException {
        // A new Dimension is built on each playback, so a point of (800, 600) gives an 800 by 600
        // size, separate from the record's own point.
        renderer.setPositionSize(new Dimension(this.point.x, this.point.y));
        super.playOn(renderer, metafile, flags);
    }
}
