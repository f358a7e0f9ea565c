/*
 * Replaces the first record in the array with a ColorRecord built from it and fills its color from
 * the stream through Color2Reader. Only records[0] is used, and the method always returns true.
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.Color2Reader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.ColorRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;

public class AssignmentRewriter extends RecordHandler {
	
	@Override
	public boolean parseRecords(BaseRecord[] records, Stream stream) {
		
		// An empty array fails here with an index exception before anything is read.
		ColorRecord record = new ColorRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		
		Color2Reader reader1 = new Color2Reader();
		record.setColor((Color2)reader1.read(reader));
		records[0] = record;
		return true;
	}
}
