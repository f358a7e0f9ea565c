package com.belvovio.watermark.internal.c.a.i.t.wmfrender;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.common.graphics.imaging.core.rendering.RenderContext;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle;
import com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.Pen;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.rendering.WmfRenderer;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfRecord;

/**
 * Plays one kind of WMF record on the context's device, or only measures it.
 */
public abstract class AttributeIndex extends RecordRenderer {
	public abstract void render(Pen pen, boolean measure, RenderContext context);

	/**
	 * Plays the record, a {@link Pen} record, through a context over the renderer's device; what
	 * it measures joins the renderer's bounds.
	 */
	@Override
	public void render(WmfRecord record, boolean measureOnly, WmfRenderer renderer) {
		RenderContext context = new RenderContext(renderer.getGraphics());
		render((Pen) record, measureOnly, context);
		Rectangle2 bounds = context.getBounds();
		if (bounds != null) {
			renderer.measureBounds(new Rectangle(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()));
		}
	}
}
