/*
 * Plays a one-value state record: the stored short value goes to the renderer's setNativeMode, and
 * then the base record's playback runs with the same renderer, metafile and flags.
 */
package com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.ShortRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/**
 * META_SETPOLYFILLMODE (MS-WMF 2.3.5.20): alternate (1) or winding (2) polygon filling.
 */
public final class WmfSetPolyFillMode extends ShortRecord {
    @Override
    public int getRecordType() {
        return 0x0106;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int flags) throws RenderException {
        // Nothing is mapped here: 1 from the file reaches the renderer as 1, 2 as 2, and any other
        // value unchanged.
        renderer.setNativeMode(this.value);
        super.playOn(renderer, metafile, flags);
    }
}
