/*
 * Plays a one-value state record: the stored short value is handed to the renderer's setSwitch,
 * and then the base record's own playback runs.
 */
package com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.ShortRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/**
 * META_SETROP2 (MS-WMF 2.3.5.22): the foreground mix mode.
 */
public final class WmfSetRop2 extends ShortRecord {
    @Override
    public int getRecordType() {
        return 0x0104;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int flags) throws RenderException {
        // The renderer's state is set first, then ShortRecord.playOn runs with the same renderer,
        // metafile and flags.
        renderer.setSwitch(this.value);
        super.playOn(renderer, metafile, flags);
    }
}
