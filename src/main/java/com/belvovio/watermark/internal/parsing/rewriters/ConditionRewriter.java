package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.records.RecordParser;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.recordtypes.ConditionRecord;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.recordtypes.MetafileRecord;

public class ConditionRewriter extends RecordParser {
	
	@Override
	public boolean parseRecords(MetafileRecord[] records, Stream stream) {
		
		ConditionRecord record = new ConditionRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		
		record.setFlags(reader.readInt32());
		record.setTension(reader.readSingle());
		record.setCount(reader.readInt32());
		
		if (record.hasFlag11()) {
			record.setPoints(RecordArrayFactory.readRelativeArray(record.getCount(), reader));
		}
		else if (record.hasFlag14()) {
			record.setPoints(RecordArrayFactory.readCompressedArray(record.getCount(), reader));
		}
		else {
			record.setPoints(RecordArrayFactory.readArray(record.getCount(), reader));
		}
		
		records[0] = record;
		return true;
	}
}
