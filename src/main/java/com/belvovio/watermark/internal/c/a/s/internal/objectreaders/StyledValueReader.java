package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PathData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.StyledValue;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads the fill path of a custom line cap (MS-EMFPLUS EmfPlusFillPath): its length in bytes,
 * then the path.
 */
public class StyledValueReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		StyledValue fill = new StyledValue();
		fill.setValue(reader.readInt32());
		fill.setPattern((PathData) new TableReader().read(reader));
		return fill;
	}
}
