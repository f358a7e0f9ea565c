package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.rendering.WmfRenderer;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfRecord;

/**
 * Plays one kind of WMF record on the renderer's device, or only measures it.
 */
public abstract class RecordRenderer
{
	public abstract void render(WmfRecord record, boolean measureOnly, WmfRenderer renderer);
}
