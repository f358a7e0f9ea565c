/*
 * Reads a 2D transform as six floats in the order M11, M12, M21, M22, Dx, Dy, taking 24 bytes from
 * the stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Matrix Field reader.
 */
public class SixFieldReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		TransformMatrix matrix = new TransformMatrix();
		matrix.setM11(reader.readSingle());
		matrix.setM12(reader.readSingle());
		matrix.setM21(reader.readSingle());
		matrix.setM22(reader.readSingle());
		matrix.setDx(reader.readSingle());
		matrix.setDy(reader.readSingle());
		return matrix;
	}
}
