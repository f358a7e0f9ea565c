/*
 * Builds a PenStyle from optional fields whose presence is set by bits in the flags given at
 * construction. Each set bit, from 0x1 up to 0x1000, reads one field, and the checks run in
 * ascending bit order, so that order must match the order of the data in the stream. An unset bit
 * consumes no bytes, and a field that is not read is left as the new PenStyle had it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.CompoundLineData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.CustomEndCapInfo;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.DashedLineData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ObjectReference;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PenStyle;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class FlagsBuilder extends RecordReader {
	
	public FlagsBuilder(long flags) {
		this.flags = flags;
	}
	
	private final long flags;
	
	public BaseRecord read(BinaryReader reader) {
		PenStyle pen = new PenStyle();
		// The flags are a long and every mask is positive, so a test greater than zero is true
		// exactly when the bit is set.
		if ((flags & 1) > 0) {
			SixFieldReader reader1 = new SixFieldReader();
			pen.setTransformMatrix((TransformMatrix)reader1.read(reader));
		}
		if ((flags & 2) > 0) {
			// Masking with 0xFFFFFFFFL keeps the 32-bit value unsigned in a long, so -1 becomes
			// 4294967295.
			pen.setStartCap((reader.readInt32() & 0xFFFFFFFFL));
		}
		if ((flags & 4) > 0) {
			pen.setEndCap((reader.readInt32() & 0xFFFFFFFFL));
		}
		if ((flags & 8) > 0) {
			pen.setJoin(reader.readInt32());
		}
		if ((flags & 0x10) > 0) {
			pen.setMiterLimit(reader.readSingle());
		}
		if ((flags & 0x20) > 0) {
			pen.setLineStyle(reader.readInt32());
		}
		if ((flags & 0x40) > 0) {
			pen.setDashedLineCapType(reader.readInt32());
		}
		if ((flags & 0x80) > 0) {
			pen.setDashOffset(reader.readSingle());
		}
		if ((flags & 0x100) > 0) {
			// Nested readers consume from the same reader, so each one must finish its structure
			// before the next flag is tested.
			PaddedHeaderReader reader1 = new PaddedHeaderReader();
			pen.setDashedLineData((DashedLineData)reader1.read(reader));
		}
		if ((flags & 0x200) > 0) {
			pen.setPenAlignment(reader.readInt32());
		}
		if ((flags & 0x400) > 0) {
			CompoundLineDataReader reader1 = new CompoundLineDataReader();
			pen.setCompoundLineData((CompoundLineData)reader1.read(reader));
		}
		if ((flags & 0x800) > 0) {
			ShortHeaderReader reader1 = new ShortHeaderReader();
			pen.setCustomStartCapData((ObjectReference)reader1.read(reader));
		}
		if ((flags & 0x1000) > 0) {
			CustomEndCapInfoBuilder reader1 = new CustomEndCapInfoBuilder();
			pen.setCustomEndCapData((CustomEndCapInfo)reader1.read(reader));
		}
		return pen;
	}
}
