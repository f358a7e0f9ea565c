/*
 * Plays a window-extent record: the record's point is read as a width and height and handed to the
 * renderer as its origin size before the base record's own playback runs.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.PointRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import java.awt.Dimension;

/**
 * META_SETWINDOWEXT (MS-WMF 2.3.5.30): the window extent.
 */
public final class WmfRecord524 extends PointRecord {
    @Override
    public int getRecordType() {
        return 0x020C;
    }

    /**
     * The window extent, width then height.
     */
    public Dimension getSize4() {
        // The point's x becomes the width and its y the height, and each call makes a new
        // Dimension.
        return new Dimension(this.point.x, this.point.y);
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int flags) throws RenderException {
        renderer.setOriginSize(getSize4());
        super.playOn(renderer, metafile, flags);
    }
}
