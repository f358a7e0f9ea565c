/*
 * Plays a one-value state record: the stored short value goes to the renderer's fill-rule setter,
 * and then the base record's own playback runs with the same arguments.
 */
package com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.ShortRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/**
 * META_SETBKMODE (MS-WMF 2.3.5.15): the background mix mode, 1 transparent, 2 opaque.
 */
public final class WmfSetBkMode extends ShortRecord {
    @Override
    public int getRecordType() {
        return 0x0102;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int flags) throws RenderException {
        // The value is passed on as read, so a value other than 1 or 2 also reaches the renderer.
        renderer.setFillRule(this.value);
        super.playOn(renderer, metafile, flags);
    }
}
