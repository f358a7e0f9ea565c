/*
 * Graphics-state renderer that, on construction, resets the page's world transform to an identity
 * copy and installs the base transform as the page transform. It then marks the background mode as
 * opaque.
 */
package com.belvovio.watermark.internal.c.a.s.internal.rendering;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

public class PlainContext extends GraphicsStateRenderer {
	public PlainContext(Graphics graphics, Matrix cached) {
		super(graphics, cached);

		page.setTransform(Matrix.IDENTITY.copy());
		page.setPageTransform(Matrix.wrap(this.baseTransform));
		// a device context's background mode starts OPAQUE (META_SETBKMODE changes it)
		this.state.hasBackColor = true;
	}
}
