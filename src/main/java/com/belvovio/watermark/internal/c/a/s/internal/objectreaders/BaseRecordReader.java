package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Size;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads the brightness and contrast effect (MS-EMFPLUS 2.2.3.1 BrightnessContrastEffect): the
 * brightness level (-255 to 255) and the contrast level (-100 to 100), two 32-bit integers.
 */
public class BaseRecordReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		Size size = new Size();
		size.setWidth(reader.readInt32());
		size.setHeight(reader.readInt32());
		return size;
	}
}
