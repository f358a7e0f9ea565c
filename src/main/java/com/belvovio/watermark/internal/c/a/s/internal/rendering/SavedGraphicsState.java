/*
 * Snapshot of a Graphics2D's transform, clip, stroke, paint, font, composite and rendering hints,
 * which restore writes back onto a graphics object.
 */
package com.belvovio.watermark.internal.c.a.s.internal.rendering;

import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

class SavedGraphicsState {
	private AffineTransform transform;
	private Shape clip;
	private Stroke stroke;
	private Paint paint;
	private Font font;
	private Composite composite;
	private RenderingHints renderingHints;

	public SavedGraphicsState(Graphics2D g, AffineTransform transform) {
		this.transform = g.getTransform();

		// getClip reports the clip in the current user space, so the clip is captured under the
		// transform passed in. The finally block puts the original transform back even if a getter
		// throws.
		try {
			g.setTransform(transform);

			this.clip = g.getClip();
			this.stroke = g.getStroke();
			this.paint = g.getPaint();
			this.font = g.getFont();
			this.composite = g.getComposite();
			this.renderingHints = g.getRenderingHints();

		} finally {
			g.setTransform(this.transform);
		}
	}

	public void restore(Graphics2D g) {
		// The transform is set first because setClip interprets its shape in the user space
		// current at the time of the call.
		g.setTransform(this.transform);
		g.setClip(this.clip);
		g.setStroke(this.stroke);
		g.setPaint(this.paint);
		g.setFont(this.font);
		g.setComposite(this.composite);
		g.setRenderingHints(this.renderingHints);
	}

	public Shape getClip() {
		return this.clip;
	}
}
