package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.records.RecordParser;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.recordtypes.BranchRecord;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.recordtypes.MetafileRecord;

public class BranchRewriter extends RecordParser {
	
	@Override
	public boolean parseRecords(MetafileRecord[] records, Stream stream) {
		
		BranchRecord record = new BranchRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		
		record.setFlags(reader.readInt32());
		record.setCount(reader.readUInt32());
		if (record.isFlag14Set()) {
			record.setRectData(RecordArrayFactory.readCompressedRectArray(record.getCount(), reader));
		}
		else {
			record.setRectData(RecordArrayFactory.readRectArray(record.getCount(), reader));
		}
		
		records[0] = record;
		return true;
	}
}
