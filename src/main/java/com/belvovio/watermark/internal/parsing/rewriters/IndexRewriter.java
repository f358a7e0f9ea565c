package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.records.RecordParser;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.recordtypes.IndexRecord;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.recordtypes.MetafileRecord;

public class IndexRewriter extends RecordParser {
	
	@Override
	public boolean parseRecords(MetafileRecord[] records, Stream stream) {
		
		IndexRecord record = new IndexRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		
		record.setStackIndex(reader.readUInt32());
		records[0] = record;
		return true;
	}
}
