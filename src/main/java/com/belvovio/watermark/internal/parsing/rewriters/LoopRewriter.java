/*
 * Turns the first record into a FillRegionRecord whose brush is a TransformMatrix read by
 * SixFieldReader from the stream, and stores it back at records[0]. No other data is consumed.
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.SixFieldReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.FillRegionRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;

public class LoopRewriter extends RecordHandler {
	
	@Override
	public boolean parseRecords(BaseRecord[] records, Stream stream) {
		
		FillRegionRecord record = new FillRegionRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		
		SixFieldReader reader1 = new SixFieldReader();
		record.setBrush((TransformMatrix)reader1.read(reader));
		records[0] = record;
		return true;
	}
}
