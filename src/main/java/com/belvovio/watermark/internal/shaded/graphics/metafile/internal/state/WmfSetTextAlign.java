/*
 * Plays a one-value state record: the stored alignment value is handed to the renderer's
 * setReturnMode, and then the base record's playback runs with the same arguments.
 */
package com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.ShortRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/**
 * META_SETTEXTALIGN (MS-WMF 2.3.5.24): the text alignment flags.
 */
public final class WmfSetTextAlign extends ShortRecord {
    @Override
    public int getRecordType() {
        return 0x012E;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int flags) throws RenderException {
        // The flags go to the renderer as one int; no bits are split out or tested here.
        renderer.setReturnMode(this.value);
        super.playOn(renderer, metafile, flags);
    }
}
