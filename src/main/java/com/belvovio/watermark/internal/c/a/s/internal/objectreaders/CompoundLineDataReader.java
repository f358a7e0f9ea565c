package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.CompoundLineData;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads the compound line of a pen (MS-EMFPLUS EmfPlusCompoundLineData): the number of values,
 * then that many floats.
 */
public class CompoundLineDataReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		CompoundLineData data = new CompoundLineData();
		int count = reader.readInt32();
		data.setCompoundLineDataSize(count);
		float[] values = new float[count];
		for (int i = 0; i < count; i++) {
			values[i] = reader.readSingle();
		}
		data.setCompoundLineValues(values);
		return data;
	}
}
