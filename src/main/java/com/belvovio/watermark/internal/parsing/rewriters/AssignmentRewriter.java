package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.objectreaders.Attachment;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.records.RecordParser;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.recordtypes.AssignmentRecord;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.recordtypes.MetafileRecord;

public class AssignmentRewriter extends RecordParser {
	
	@Override
	public boolean parseRecords(MetafileRecord[] records, Stream stream) {
		
		AssignmentRecord record = new AssignmentRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		
		Attachment reader1 = new Attachment();
		record.setColor((Color2)reader1.read(reader));
		records[0] = record;
		return true;
	}
}
