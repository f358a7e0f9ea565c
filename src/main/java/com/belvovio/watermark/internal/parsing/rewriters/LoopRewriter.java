package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.SixFieldReader;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.records.RecordParser;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.recordtypes.LoopRecord;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.recordtypes.MetafileRecord;

public class LoopRewriter extends RecordParser {
	
	@Override
	public boolean parseRecords(MetafileRecord[] records, Stream stream) {
		
		LoopRecord record = new LoopRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		
		SixFieldReader reader1 = new SixFieldReader();
		record.setBrush((TransformMatrix)reader1.read(reader));
		records[0] = record;
		return true;
	}
}
