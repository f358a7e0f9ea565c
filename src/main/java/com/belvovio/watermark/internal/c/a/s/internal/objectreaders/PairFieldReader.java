/*
 * Reads a point as two signed 32-bit integers, X first and then Y, straight from the stream with
 * no checks or conversion.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.IntPoint2;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Integer pair Field reader.
 */
public class PairFieldReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		IntPoint2 point = new IntPoint2();
		point.setX(reader.readInt32());
		point.setY(reader.readInt32());
		return point;
	}
}
