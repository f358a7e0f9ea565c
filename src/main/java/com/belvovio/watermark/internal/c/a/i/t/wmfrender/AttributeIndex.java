package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;

/**
 * Plays one kind of WMF record on the context's device, or only measures it.
 */
public abstract class AttributeIndex {
	public abstract void render(Pen pen, boolean measure, RenderContext context);
}
