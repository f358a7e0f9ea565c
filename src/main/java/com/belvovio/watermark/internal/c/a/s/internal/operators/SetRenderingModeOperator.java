/*
 * Sets the current page's opacity from a single byte in the record.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.OpacityStyle;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class SetRenderingModeOperator implements Processor {
	@Override
	public void process(Record record, MetafileContext context, Metafile metafile) throws RenderException {
		OpacityStyle opacityStyle = (OpacityStyle) record;

		// Masking with 0xff reads the byte as unsigned, so a stored -1 becomes 255 and the page
		// always receives a value in 0–255.
		int opacity = opacityStyle.getOpacityValue() & 0xff;
		context.getPage().setOpacity(opacity);
	}
}
