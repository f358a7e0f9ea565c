/*
 * Turns the first record into a RectangleRecord holding one rectangle. The record's relative flag
 * selects a ShortRectangle read by QuadByteReader or a FloatRectangle read by QuadFieldReader.
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ShortRectangle;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.QuadFieldReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.QuadByteReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.RectangleRecord;

public class SwitchRewriter extends RecordHandler {
	
	@Override
	public boolean parseRecords(BaseRecord[] records, Stream stream) {
		
		RectangleRecord record = new RectangleRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		
		// The flag is taken from the record itself before any bytes are read, so it decides how
		// many bytes this call consumes.
		if (record.isRelative()) {
			QuadByteReader reader1 = new QuadByteReader();
			record.setRectData((ShortRectangle)reader1.read(reader));
		}
		else {
			QuadFieldReader reader2 = new QuadFieldReader();
			record.setRectData((FloatRectangle)reader2.read(reader));
		}
		
		records[0] = record;
		return true;
	}
}
