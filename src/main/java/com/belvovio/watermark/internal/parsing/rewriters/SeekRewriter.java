package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.records.RecordParser;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.recordtypes.MetafileRecord;

public final class SeekRewriter extends RecordParser {
	
	@Override
	public boolean parseRecords(MetafileRecord[] records, Stream stream) {
		
		// skip the record's data relative to the current position
		stream.seek(records[0].getDataSize(), 1);
		return true;
	}
}
