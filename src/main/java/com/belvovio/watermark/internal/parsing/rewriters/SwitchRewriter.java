package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.drawing.ShortRectangle;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.objectreaders.FloatRectangleReader;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.objectreaders.ShortRectangleReader;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.records.RecordParser;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.recordtypes.MetafileRecord;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.recordtypes.SwitchRecord;

public class SwitchRewriter extends RecordParser {
	
	@Override
	public boolean parseRecords(MetafileRecord[] records, Stream stream) {
		
		SwitchRecord record = new SwitchRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		
		if (record.isRelative()) {
			ShortRectangleReader reader1 = new ShortRectangleReader();
			record.setRectData((ShortRectangle)reader1.read(reader));
		}
		else {
			FloatRectangleReader reader2 = new FloatRectangleReader();
			record.setRectData((FloatRectangle)reader2.read(reader));
		}
		
		records[0] = record;
		return true;
	}
}
