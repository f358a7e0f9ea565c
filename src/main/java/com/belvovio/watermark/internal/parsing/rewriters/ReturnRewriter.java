/*
 * Turns the first record into a SaveStackRecord whose stack index is an unsigned 32-bit value from
 * the stream, and stores it back at records[0].
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.SaveStackRecord;

public class ReturnRewriter extends RecordHandler {
	
	@Override
	public boolean parseRecords(BaseRecord[] records, Stream stream) {
		
		SaveStackRecord record = new SaveStackRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		
		record.setStackIndex(reader.readUInt32());
		records[0] = record;
		return true;
	}
}
