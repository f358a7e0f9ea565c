/*
 * Passes the record's index to the context's applyFontMode, calling the context directly rather
 * than the page as the other operators do.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.IndexRecord;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class SetLineWidthOperator implements Processor {
	@Override
	public void process(Record record, MetafileContext context, Metafile metafile) throws RenderException {
		// The cast requires an IndexRecord; any other record type throws ClassCastException.
		IndexRecord indexRecord = (IndexRecord) record;
		context.applyFontMode(indexRecord.getIndex());
	}
}
