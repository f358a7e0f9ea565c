/*
 * Reads three signed 32-bit integers into the first, second and third fields of one record, in
 * stream order with no checks.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.IntTriple;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads three 32-bit integer fields.
 */
public class TripleFieldReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		IntTriple triple = new IntTriple();
		triple.setFirst(reader.readInt32());
		triple.setSecond(reader.readInt32());
		triple.setThird(reader.readInt32());
		return triple;
	}
}
