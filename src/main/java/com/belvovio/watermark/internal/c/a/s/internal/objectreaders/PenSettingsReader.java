package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PenSettings;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads the data of an adjustable arrow line cap (MS-EMFPLUS EmfPlusCustomLineCapArrowData):
 * width, height, middle inset, fill state, line start and end caps, line join, miter limit, width
 * scale, then the fill and line hot spots.
 */
public class PenSettingsReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		PenSettings settings = new PenSettings();
		settings.setOffsetX(reader.readSingle());
		settings.setOffsetY(reader.readSingle());
		settings.setScale(reader.readSingle());
		settings.setEnabled(reader.readUInt32() != 0);
		settings.setStartValue(reader.readUInt32());
		settings.setEndValue(reader.readUInt32());
		settings.setStyle(reader.readInt32());
		settings.setDashScale(reader.readSingle());
		settings.setDashOffset(reader.readSingle());
		settings.setStartPoint(RecordArrayFactory.readFloatPointArray(1, reader)[0]);
		settings.setEndPoint(RecordArrayFactory.readFloatPointArray(1, reader)[0]);
		return settings;
	}
}
