/*
 * Turns the first record into a MatrixOffsetRecord holding two floats read in order, dx then dy,
 * and stores it back at records[0].
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.MatrixOffsetRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;

public class FieldRewriter extends RecordHandler {
	
	@Override
	public boolean parseRecords(BaseRecord[] records, Stream stream) {
		
		MatrixOffsetRecord record = new MatrixOffsetRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		
		record.setDx(reader.readSingle());
		record.setDy(reader.readSingle());
		records[0] = record;
		return true;
	}
}
