/*
 * Reads a pen-style record whose parts are present only when the matching bit of the flags given
 * to the constructor is set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PenStyle2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.StyledPen;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.StyledValue;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads the optional parts selected by the flag bits.
 */
public class FlaggedBlockReader extends RecordReader {

	private final long flags;

	public FlaggedBlockReader(long flags) {
		this.flags = flags;
	}

	public BaseRecord read(BinaryReader reader) {
		StyledPen styledPen = new StyledPen();
		// Bit 0 adds the fill data and bit 1 the pen style, in that stream order. With flags 2
		// only the pen style is read, and with 0 nothing is read.
		if ((flags & 0x01) > 0)
			styledPen.setFillData((StyledValue) new StyledValueReader().read(reader));
		if ((flags & 0x02) > 0)
			styledPen.setPenStyle((PenStyle2) new PenStyle2Reader().read(reader));
		return styledPen;
	}
}
