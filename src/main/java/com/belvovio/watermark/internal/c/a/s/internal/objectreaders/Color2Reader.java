package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads a colour stored as one little-endian 32-bit ARGB value (bytes blue, green, red, alpha).
 */
public class Color2Reader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		return Color2.fromArgb(reader.readInt32());
	}
}
