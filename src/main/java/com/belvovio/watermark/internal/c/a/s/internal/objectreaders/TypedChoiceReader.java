/*
 * Reads a line-cap record: a version header and a signed type, after which the type chooses which
 * body reader runs.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.CustomLineCap;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.CustomLineCapData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.EmptyBrush;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PenSettings;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;

/**
 * Reads a record whose type selects the kind of data that follows.
 * */
public class TypedChoiceReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		CustomLineCap cap = new CustomLineCap();
		cap.setVersion(RecordArrayFactory.readRecordInfo(reader));
		cap.setType(reader.readInt32());
		EmptyBrush child = null;
		// Type 0 reads custom cap data and type 1 reads pen settings; any other type reads nothing
		// more and leaves the body null.
		switch (cap.getType()) {
		case 0:
			child = (CustomLineCapData) new CustomLineCapDataReader().read(reader);
			break;
		case 1:
			child = (PenSettings) new PenSettingsReader().read(reader);
			break;
		default:
			break;
		}
		cap.setCustomLineCapData(child);
		return cap;
	}
}
