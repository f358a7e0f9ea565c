/*
 * Reads a wrap block of a given total size: flags, then a wrap mode, then an ImageTransform. The
 * flags read here decide whether NestedBlockBuilder reads a matrix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ImageTransform;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.WrapData;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class SizedBlockBuilder extends RecordReader {
	
	public SizedBlockBuilder(int size) {
		this.size = size;
	}
	
	private final int size;
	
	public BaseRecord read(BinaryReader reader) {
		WrapData data = new WrapData();
		data.setFlags(reader.readUInt32() & 0xFFFFFFFFL);
		// Wrap mode is read signed, then masked so it is kept as an unsigned value.
		data.setWrapMode(reader.readInt32() & 0xFFFFFFFFL);
		// the two fields above take 8 bytes of the block
		NestedBlockBuilder optionalReader = new NestedBlockBuilder(data.getFlags(), size - 8);
		data.setOptionalData((ImageTransform)optionalReader.read(reader));
		return data;
	}
}
