/*
 * Applies converted text settings to the current page, together with a 0/1 flag derived from the
 * record's enabled state.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators;

import com.belvovio.watermark.internal.emfplus.convert.EmfPlusEnumConverter;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.handlers.Processor;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.properties.LinkedRecord;
import com.belvovio.watermark.internal.properties.Record;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;

public class SetDashOperator implements Processor {
	@Override
	public void process(Record record, MetafileContext context, Metafile metafile) throws RenderException {
		LinkedRecord linkedRecord = (LinkedRecord) record;

		// The page takes the flag as an int: 1 when the record is enabled, 0 otherwise, so for
		// example a disabled record passes 0.
		int useCurrentCulture = linkedRecord.isEnabled() ? 1 : 0;
		context.getPage().applyTextSettings(EmfPlusEnumConverter.convertImageAdjustment(linkedRecord.getTextSettings()), useCurrentCulture);
	}
}
