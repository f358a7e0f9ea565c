/*
 * Decodes a palette record: a flags word, an entry count, then that many colors, read in stream
 * order so that each field starts where the previous one ended.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PaletteData;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;

/**
 * Palette data reader.
 */
public class ArrayHeaderReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		PaletteData palette = new PaletteData();
		palette.setStyleFlags(reader.readUInt32() & 0xFFFFFFFFL);
		palette.setPaletteCount(reader.readUInt32());
		// The count read just above sizes the color array, so these two reads must stay in this
		// order.
		palette.setPaletteEntries(RecordArrayFactory.readColorArray(palette.getPaletteCount(), reader));
		return palette;
	}
}
