/*
 * Reads pen data: a flags word, a unit, a float width, then optional style data read by a builder
 * that is given those flags.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PenData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PenStyle;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Pen Data reader.
 */
public class RecordListReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		PenData penData = new PenData();
		penData.setPenDataFlags(reader.readUInt32() & 0xFFFFFFFFL);
		penData.setPenUnit((int)reader.readUInt32());
		penData.setPenWidth(reader.readSingle());
		// The flags must already be stored here, because the builder is constructed from them
		// before it reads the optional part.
		penData.setOptionalData((PenStyle) new FlagsBuilder(penData.getPenDataFlags()).read(reader));
		return penData;
	}
}
