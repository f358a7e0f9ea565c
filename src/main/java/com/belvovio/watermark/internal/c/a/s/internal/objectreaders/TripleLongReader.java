/*
 * Reads two unsigned 32-bit values, masked so they stay non-negative longs, and then one signed
 * 32-bit value kept as read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.LongIntTriple;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads two unsigned 32-bit fields and one signed 32-bit field.
 */
public class TripleLongReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		LongIntTriple triple = new LongIntTriple();
		triple.setFirst(reader.readUInt32() & 0xFFFFFFFFL);
		triple.setSecond(reader.readUInt32()  & 0xFFFFFFFFL);
		triple.setThird(reader.readInt32());
		return triple;
	}
}
