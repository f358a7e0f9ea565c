/*
 * Reads a rectangle as four single-precision floats in the order X, Y, width, height, sixteen
 * bytes in all.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads a rectangle of four float fields.
 */
public class QuadFieldReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		FloatRectangle rect = new FloatRectangle();
		rect.setX(reader.readSingle());
		rect.setY(reader.readSingle());
		rect.setWidth(reader.readSingle());
		rect.setHeight(reader.readSingle());
		return rect;
	}
}
