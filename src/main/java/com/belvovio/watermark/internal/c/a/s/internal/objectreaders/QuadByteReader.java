/*
 * Reads a rectangle as four signed 16-bit values in the order X, Y, width, height, taking eight
 * bytes from the stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ShortRectangle;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads a rectangle of four 16-bit fields.
 */
public class QuadByteReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		ShortRectangle rect = new ShortRectangle();
		rect.setX(reader.readInt16());
		rect.setY(reader.readInt16());
		rect.setWidth(reader.readInt16());
		rect.setHeight(reader.readInt16());
		return rect;
	}
}
