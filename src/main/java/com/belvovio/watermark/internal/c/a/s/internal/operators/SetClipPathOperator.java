/*
 * Sets a clip on the current page from a path object stored in the context. The path is combined
 * using a mode byte taken from the record.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.emfplus.convert.EmfPlusPenConverter;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.layout.TableHeader;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.NibbleRecord;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class SetClipPathOperator implements Processor {
	@Override
	public void process(Record record, MetafileContext context, Metafile metafile) throws RenderException {
		NibbleRecord nibbleRecord = (NibbleRecord) record;

		// Only the low flag byte selects the object, and masking with 0xff makes it an unsigned
		// index in 0–255, so a byte of -1 gives 255 rather than a negative index.
		TableHeader tableHeader = (TableHeader) context.getObject2(nibbleRecord.getFlagsLowByte() & 0xff);
		GraphicsPath path = EmfPlusPenConverter.convertPen(tableHeader);
		// The mode is masked to its low 8 bits in the same way before it reaches clipPath.
		int drawingMode = nibbleRecord.getMode() & 0xff;

		context.getPage().clipPath(path, drawingMode);
	}


}
