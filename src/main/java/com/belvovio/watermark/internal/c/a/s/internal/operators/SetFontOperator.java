/*
 * Strokes a group of rectangles on the current page. The pen comes from a context object selected
 * by the record's low flag byte, and RectFactory builds the rectangles from the record's rectangle
 * data.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.emfplus.convert.EmfPlusPenObjectConverter;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.RectFactory;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.layout.PaintIndex;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.ReflectionStyle;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class SetFontOperator implements Processor {

	@Override
	public void process(Record record, MetafileContext context, Metafile metafile) throws RenderException {
		ReflectionStyle reflectionStyle = (ReflectionStyle) record;

		// Masking with 0xff keeps the index in 0–255, so a byte of -1 reads as 255. The stored
		// object must be a PaintIndex or the cast throws.
		PaintIndex paintIndex = (PaintIndex) context.getObject2(reflectionStyle.getFlagsLowByte() & 0xff);
		Pen pen = EmfPlusPenObjectConverter.convertPenObject(paintIndex);
		FloatRectangle[] rects = RectFactory.createRects(reflectionStyle.getReflectionColor());
		// All rectangles are drawn in a single call with the same pen.
		context.getPage().drawRects(pen, rects);
	}
}
