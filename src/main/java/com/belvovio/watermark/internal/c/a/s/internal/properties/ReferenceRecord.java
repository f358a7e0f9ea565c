/*
 * Carries a single value from ShortRecord. On playback it looks up the renderer's font object for
 * that value and makes it the renderer's current shape, then runs the base playback.
 */
package com.belvovio.watermark.internal.c.a.s.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.ShortRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

public final class ReferenceRecord extends ShortRecord {
    @Override
    public int getRecordType() {
        return 0x012C;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int size) throws RenderException {
        renderer.setShape(renderer.getFontObject(this.value));
        super.playOn(renderer, metafile, size);
    }
}
