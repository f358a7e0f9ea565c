/*
 * Replaces the first record with a RectanglesRecord: a brush id, an unsigned count, then that many
 * rectangles. The rectangle encoding is chosen by a flag on the record, not by the stream.
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.RectanglesRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;

public class BranchRewriter extends RecordHandler {
	
	@Override
	public boolean parseRecords(BaseRecord[] records, Stream stream) {
		
		RectanglesRecord record = new RectanglesRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		
		record.setBrushId(reader.readInt32());
		record.setCount(reader.readUInt32());
		// The count must be read before this branch, because either array reader is sized from it.
		// When flag 14 is set, the short form is used; otherwise the float form is used.
		if (record.isFlag14Set()) {
			record.setRectData(RecordArrayFactory.readShortRectangleArray(record.getCount(), reader));
		}
		else {
			record.setRectData(RecordArrayFactory.readFloatRectangleArray(record.getCount(), reader));
		}
		
		records[0] = record;
		return true;
	}
}
