/*
 * Reads a point of three signed 32-bit integers in the order X, Y, Z, twelve bytes in total.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Point3;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads a point of three 32-bit integers.
 */
public class TripleValueReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		Point3 point = new Point3();
		point.setX(reader.readInt32());
		point.setY(reader.readInt32());
		point.setZ(reader.readInt32());
		return point;
	}
}
