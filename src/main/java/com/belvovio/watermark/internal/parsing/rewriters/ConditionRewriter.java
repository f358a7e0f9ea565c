/*
 * Replaces the first record with a CardinalSplineRecord: a brush id, a float tension, a signed
 * count, then that many points. The point encoding is chosen by the record's flags.
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.CardinalSplineRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;

public class ConditionRewriter extends RecordHandler {
	
	@Override
	public boolean parseRecords(BaseRecord[] records, Stream stream) {
		
		CardinalSplineRecord record = new CardinalSplineRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		
		record.setBrushId(reader.readInt32());
		record.setTension(reader.readSingle());
		record.setCount(reader.readInt32());
		
		// The compact form wins when flags 11 and 14 are both set. The float form is used only
		// when neither flag is set, so the order of these tests decides the layout being read.
		if (record.hasFlag11()) {
			record.setPoints(RecordArrayFactory.readCompactPointArray(record.getCount(), reader));
		}
		else if (record.hasFlag14()) {
			record.setPoints(RecordArrayFactory.readShortPointArray(record.getCount(), reader));
		}
		else {
			record.setPoints(RecordArrayFactory.readFloatPointArray(record.getCount(), reader));
		}
		
		records[0] = record;
		return true;
	}
}
