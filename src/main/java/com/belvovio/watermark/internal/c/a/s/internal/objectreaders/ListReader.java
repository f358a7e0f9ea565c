/*
 * Reads a hatch brush: a style word masked to an unsigned value, then a foreground color and a
 * background color, each decoded by its own color reader in that order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.HatchBrush;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Hatch Brush Data reader.
 */
public class ListReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		HatchBrush brush = new HatchBrush();
		brush.setHatchStyle(reader.readUInt32() & 0xFFFFFFFFL);
		brush.setForeColor((Color2) new Color2Reader().read(reader));
		brush.setBackColor((Color2) new Color2Reader().read(reader));
		return brush;
	}
}
