package com.belvovio.watermark.internal.common.drawing.graphics.tools.wmfrender;

import com.belvovio.watermark.internal.c.a.i.t.wmfrender.RecordRenderer;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.rendering.WmfRenderer;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfRecord;

/**
 * Plays a record that no renderer is registered for: it neither draws nor changes the device
 * state, so the records after it play as if it were not there (MS-WMF: a player skips a
 * record it does not support).
 */
public class FallbackRecordRenderer extends RecordRenderer {
    @Override
    public void render(WmfRecord record, boolean measureOnly, WmfRenderer renderer) {
    }
}
