/*
 * Reads two signed 32-bit integers into an IntPair as first and length; SectionBuilder uses it for
 * each character range.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.IntPair;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class IntPairBuilder extends RecordReader {
	
	public BaseRecord read(BinaryReader reader) {
		IntPair item = new IntPair();
		item.setFirst(reader.readInt32());
		item.setLength(reader.readInt32());
		return item;
	}
}
