/*
 * Replaces the first record with a PaddedShortRecord built from it without reading from the
 * stream, so the stream position is left as the caller had it.
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.PaddedShortRecord;

public class WrapRewriter extends RecordHandler {
	
	@Override
	public boolean parseRecords(BaseRecord[] records, Stream stream) {
		
		PaddedShortRecord record = new PaddedShortRecord(records[0]);
		records[0] = record;
		return true;
	}
}
