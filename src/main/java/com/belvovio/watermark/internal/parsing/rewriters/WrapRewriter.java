package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.records.RecordParser;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.recordtypes.MetafileRecord;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.recordtypes.WrapRecord;

public class WrapRewriter extends RecordParser {
	
	@Override
	public boolean parseRecords(MetafileRecord[] records, Stream stream) {
		
		WrapRecord record = new WrapRecord(records[0]);
		records[0] = record;
		return true;
	}
}
