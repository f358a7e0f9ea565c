/*
 * Strokes one rectangle on the current page. A pen converted from the context object at the
 * record's low flag byte outlines a rectangle that RectFactory builds from the record's rectangle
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
import com.belvovio.watermark.internal.properties.FlagRecord;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class SetTextMatrixOperator implements Processor {
	@Override
	public void process(Record record, MetafileContext context, Metafile metafile) throws RenderException {
		FlagRecord flagRecord = (FlagRecord) record;

		// The low flag byte is masked to an unsigned index in 0–255, so a byte of -1 reads as 255.
		// The object there must be a PaintIndex for the cast to succeed.
		PaintIndex paintIndex = (PaintIndex) context.getObject2(flagRecord.getFlagsLowByte() & 0xff);
		Pen pen = EmfPlusPenObjectConverter.convertPenObject(paintIndex);
		FloatRectangle rect = RectFactory.createRect(flagRecord.getRectData());
		context.getPage().drawRect(pen, rect);
	}
}
