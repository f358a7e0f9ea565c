/*
 * Reads a string format record field by field in a fixed stream order. It then passes the partly
 * filled object to SectionBuilder, which reads the tab stops and ranges sized by the two counts
 * read last. Any change to the field order here shifts every later field.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.StringFormatData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.TextRangeData;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;

public class StreamInfoBuilder extends RecordReader {
	
	public BaseRecord read(BinaryReader reader) {
		StringFormatData data = new StringFormatData();
		
		data.setVersion(RecordArrayFactory.readRecordInfo(reader));
		data.setFormatFlags(reader.readUInt32() & 0xFFFFFFFFL);
		// The language is read as 32 bits but narrowed to short, keeping the low 16 bits. The full
		// four bytes are still consumed, so the following fields stay aligned; the same holds for
		// the digit language.
		data.setLanguage((short) reader.readInt32());
		data.setStringAlignment(reader.readInt32() & 0xFFFFFFFFL);
		data.setLineAlign(reader.readUInt32() & 0xFFFFFFFFL);
		data.setDigitSubstitution(reader.readUInt32() & 0xFFFFFFFFL);
		data.setDigitLanguage((short) reader.readInt32());
		data.setFirstTabOffset(reader.readSingle());
		data.setHotkeyPrefix(reader.readInt32());
		data.setLeadingMargin(reader.readSingle());
		data.setTrailingMargin(reader.readSingle());
		data.setTracking(reader.readSingle());
		
		data.setTrimming(reader.readInt32());
		// Both counts must be set before SectionBuilder runs, because it reads them back from this
		// object.
		data.setTabstopCount(reader.readInt32());
		data.setRangeCount(reader.readInt32());
		
		SectionBuilder sectionReader = new SectionBuilder(data);
		data.setFormatData((TextRangeData)sectionReader.read(reader));
		
		return data;
	}
}
