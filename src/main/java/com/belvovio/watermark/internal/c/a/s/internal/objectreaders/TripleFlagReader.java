/*
 * Reads a three-part vector as signed 32-bit integers in the order X, Y, Z, twelve bytes in total.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Vector3;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads a vector of three 32-bit integers.
 */
public class TripleFlagReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		Vector3 vector = new Vector3();
		vector.setX(reader.readInt32());
		vector.setY(reader.readInt32());
		vector.setZ(reader.readInt32());
		return vector;
	}
}
