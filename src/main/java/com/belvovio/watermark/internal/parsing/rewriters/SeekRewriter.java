/*
 * Skips a record's payload without parsing it, moving the stream ahead by the data size of
 * records[0] and leaving the array unchanged.
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;

public final class SeekRewriter extends RecordHandler {
	
	@Override
	public boolean parseRecords(BaseRecord[] records, Stream stream) {
		
		// skip the record's data relative to the current position
		stream.seek(records[0].getDataSize(), 1);
		return true;
	}
}
