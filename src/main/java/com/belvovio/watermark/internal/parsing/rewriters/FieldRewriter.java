package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.records.RecordParser;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.recordtypes.FieldRecord;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.recordtypes.MetafileRecord;

public class FieldRewriter extends RecordParser {
	
	@Override
	public boolean parseRecords(MetafileRecord[] records, Stream stream) {
		
		FieldRecord record = new FieldRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		
		record.setDx(reader.readSingle());
		record.setDy(reader.readSingle());
		records[0] = record;
		return true;
	}
}
