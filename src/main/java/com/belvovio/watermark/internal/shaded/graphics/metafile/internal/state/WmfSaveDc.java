/*
 * Plays META_SAVEDC, a record with no operands, by calling the renderer's saveState before the
 * base playback step.
 */
package com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.EmptyRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/**
 * META_SAVEDC (MS-WMF 2.3.5.11): saves the playback state.
 */
public final class WmfSaveDc extends EmptyRecord {
    @Override
    public int getRecordType() {
        return 0x001E;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int flags) throws RenderException {
        // Each saveState here gives WmfRestoreDc a state to return to; a restore with nothing
        // saved is left to the renderer.
        renderer.saveState();
        super.playOn(renderer, metafile, flags);
    }
}
