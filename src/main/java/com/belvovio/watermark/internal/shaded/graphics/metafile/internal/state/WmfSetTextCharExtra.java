/*
 * Plays a one-value state record: the stored spacing value is handed to the renderer's
 * setStaticSpacing, and then the base record's own playback runs with the same arguments.
 */
package com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.ShortRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/**
 * META_SETTEXTCHAREXTRA (MS-WMF 2.3.5.25): extra space added to each character.
 */
public final class WmfSetTextCharExtra extends ShortRecord {
    @Override
    public int getRecordType() {
        return 0x0108;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int flags) throws RenderException {
        // The value is passed as read; a zero still calls the renderer.
        renderer.setStaticSpacing(this.value);
        super.playOn(renderer, metafile, flags);
    }
}
