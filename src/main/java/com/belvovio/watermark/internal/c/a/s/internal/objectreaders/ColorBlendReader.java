package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ColorBlend;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;

/**
 * Reads the boundary of a path gradient given as points (MS-EMFPLUS EmfPlusBoundaryPointData):
 * the number of points, then the points as pairs of floats.
 */
public class ColorBlendReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		ColorBlend boundary = new ColorBlend();
		int count = reader.readInt32();
		boundary.setCount(count);
		boundary.setColors(RecordArrayFactory.readFloatPointArray(count, reader));
		return boundary;
	}
}
