/*
 * Reads a point as two single-precision floats, X first and then Y, as used for the center point
 * in the composite brush reader.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Pair Float Field reader.
 */
public class PairNativeReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		FloatPoint point = new FloatPoint();
		point.setX(reader.readSingle());
		point.setY(reader.readSingle());
		return point;
	}
}
