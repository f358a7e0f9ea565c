/*
 * Reads wrap settings in a fixed order: a version header, signed flags, an unsigned wrap mode, a
 * clamp color and two further signed integers.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.WrapSettings;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;

/**
 * Wrap settings record reader.
 */
public class SectionReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		WrapSettings settings = new WrapSettings();
		settings.setVersion(RecordArrayFactory.readRecordInfo(reader));
		settings.setFlags(reader.readInt32());
		// Only the wrap mode is masked to an unsigned long; the flags, object clamp and reserved
		// fields keep their signed 32-bit values.
		settings.setWrapMode(reader.readUInt32() & 0xFFFFFFFFL);
		settings.setClampColor((Color2) new Color2Reader().read(reader));
		settings.setObjectClamp(reader.readInt32());
		settings.setReserved(reader.readInt32());
		return settings;
	}
}
