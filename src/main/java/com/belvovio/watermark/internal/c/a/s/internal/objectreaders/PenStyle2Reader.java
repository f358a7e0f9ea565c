package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PathData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PenStyle2;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads the line path of a custom line cap (MS-EMFPLUS EmfPlusLinePath): its length in bytes,
 * then the path.
 */
public class PenStyle2Reader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		PenStyle2 line = new PenStyle2();
		line.setStyleFlags(reader.readInt32());
		line.setBrush((PathData) new TableReader().read(reader));
		return line;
	}
}
