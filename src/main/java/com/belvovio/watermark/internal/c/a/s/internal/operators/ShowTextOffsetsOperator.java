/*
 * Draws a set of points on the current page with a pen. The pen is converted from the PaintIndex
 * at the record's low flag byte, the points come from the record's effect data, and the record's
 * columns, rows and spacing are passed along with them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.emfplus.convert.EmfPlusPenObjectConverter;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.geometry.CharArrayFactory;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.layout.PaintIndex;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.properties.TextEffectStyle;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class ShowTextOffsetsOperator implements Processor {

	@Override
	public void process(Record record, MetafileContext context, Metafile metafile) throws RenderException {
		TextEffectStyle textEffectStyle = (TextEffectStyle) record;

		// Masking with 0xff gives an unsigned index in 0–255, so a byte of -1 reads as 255. The
		// object there must be a PaintIndex for the cast to succeed.
		PaintIndex paintIndex = (PaintIndex) context.getObject2(textEffectStyle.getFlagsLowByte() & 0xff);
		Pen pen = EmfPlusPenObjectConverter.convertPenObject(paintIndex);
		// Both flags passed to createPoints are false, so the points are built from the effect
		// data with neither option enabled.
		FloatPoint[] charPoints = CharArrayFactory.createPoints(textEffectStyle.getEffectColor(), false, false);
		context.getPage().drawPoints(pen, charPoints, textEffectStyle.getColumns(), textEffectStyle.getRows(), textEffectStyle.getSpacing());
	}
}
