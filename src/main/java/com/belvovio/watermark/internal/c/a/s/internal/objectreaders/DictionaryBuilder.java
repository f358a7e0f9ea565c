/*
 * Reads a color blend: an unsigned 32-bit count, then that many float positions, then that many
 * colors.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.RecordDecoder;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ColorBlend2;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;

public class DictionaryBuilder extends RecordReader {
	
	public BaseRecord read(BinaryReader reader) {
		ColorBlend2 group = new ColorBlend2();
		// The count is read first because it sizes both arrays below, which keeps positions and
		// colors paired one to one.
		group.setPositionCount(reader.readUInt32());
		group.setBlendPositions(RecordDecoder.readFloats(group.getPositionCount(), reader));
		group.setColors(RecordArrayFactory.readColorArray(group.getPositionCount(), reader));
		return group;
	}
}
