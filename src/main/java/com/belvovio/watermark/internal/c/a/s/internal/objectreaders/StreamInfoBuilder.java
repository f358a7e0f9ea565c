package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.StringFormatData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.TextRangeData;
import com.belvovio.watermark.internal.imaging.graphics.metafile.internal.formats.ColorFormat;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;

public class StreamInfoBuilder extends RecordReader {
	
	public BaseRecord read(BinaryReader reader) {
		StringFormatData data = new StringFormatData();
		
		data.setVersion(RecordArrayFactory.readRecordInfo(reader));
		data.setHotkeyPrefix(reader.readUInt32() & 0xFFFFFFFFL);
		data.setDigitSubstitution(ColorFormat.fromCode(reader.readInt32()));
		data.setFirstTabOffset(reader.readInt32() & 0xFFFFFFFFL);
		data.setStringFlags(reader.readUInt32() & 0xFFFFFFFFL);
		data.setMeasurementFlags(reader.readUInt32() & 0xFFFFFFFFL);
		data.setDigitLanguage(ColorFormat.fromCode(reader.readInt32()));
		data.setLeftMargin(reader.readSingle());
		data.setWordSpacing(reader.readInt32());
		data.setRightMargin(reader.readSingle());
		data.setTabSpacing(reader.readSingle());
		data.setLineSpacing(reader.readSingle());
		
		data.setRangeStart(reader.readInt32());
		data.setRangeEnd(reader.readInt32());
		data.setRangeFlags(reader.readInt32());
		
		SectionBuilder sectionReader = new SectionBuilder(data);
		data.setRangeData((TextRangeData)sectionReader.read(reader));
		
		return data;
	}
}
