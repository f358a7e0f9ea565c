/*
 * Reads a focus scale as an unsigned 32-bit count followed by the X and Y scale floats, in that
 * fixed order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.FocusScale;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class HeaderBuilder extends RecordReader {
	
	public BaseRecord read(BinaryReader reader) {
		FocusScale header = new FocusScale();
		header.setFocusScaleCount(reader.readUInt32());
		header.setFocusScaleX(reader.readSingle());
		header.setFocusScaleY(reader.readSingle());
		return header;
	}
}
