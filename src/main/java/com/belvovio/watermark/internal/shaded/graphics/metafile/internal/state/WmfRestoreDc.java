/*
 * Plays META_RESTOREDC by passing the 16-bit value read by ShortRecord to the renderer's
 * restoreState, then the base playback step.
 */
package com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.ShortRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/**
 * META_RESTOREDC (MS-WMF 2.3.5.10): restores a saved state, relative to the current one when negative.
 */
public final class WmfRestoreDc extends ShortRecord {
    @Override
    public int getRecordType() {
        return 0x0127;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int flags) throws RenderException {
        // The value is passed unchanged, sign included; restoreState alone turns a negative one
        // into a state counted back from the current. The states it returns to are saved by
        // WmfSaveDc.
        renderer.restoreState(this.value);
        super.playOn(renderer, metafile, flags);
    }
}
