/*
 * Reads four fixed blocks of 0x100 bytes each, 1024 bytes in total, and stores them in order as
 * the primary, secondary, tertiary and quaternary data of one record.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ByteBlockRecord;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads four 256-byte blocks.
 */
public class QuadCharReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		ByteBlockRecord block = new ByteBlockRecord();
		block.setPrimaryData(reader.readBytes(0x100));
		block.setSecondaryData(reader.readBytes(0x100));
		block.setTertiaryData(reader.readBytes(0x100));
		block.setQuaternaryData(reader.readBytes(0x100));
		return block;
	}
}
