/*
 * Plays a point record: the record's point is handed to the renderer's setOriginPoint, and then
 * the base record's playback runs with the same renderer, metafile and flags.
 */
package com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.PointRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/**
 * META_SETWINDOWORG (MS-WMF 2.3.5.31): the window origin.
 */
public final class WmfSetWindowOrg extends PointRecord {
    @Override
    public int getRecordType() {
        return 0x020B;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int flags) throws RenderException {
        // The same Point object is passed on each playback, so playing the record twice sets the
        // same origin twice.
        renderer.setOriginPoint(this.point);
        super.playOn(renderer, metafile, flags);
    }
}
