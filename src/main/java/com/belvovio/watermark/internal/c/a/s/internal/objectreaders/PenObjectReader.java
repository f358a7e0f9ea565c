/*
 * Reads a pen object of a known total byte length. The header, pen type and pen data come first,
 * and the brush that follows is sized by whatever the record has left.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PenData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PenObjectRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.TypedBrush;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;

/**
 * Pen Object Reader.
 */
public class PenObjectReader extends RecordReader {

	private final int length;

	public PenObjectReader(int length) {
		this.length = length;
	}

	public BaseRecord read(BinaryReader reader) {
		PenObjectRecord pen = new PenObjectRecord();
		// The start position lets the brush size be worked out from the bytes actually consumed.
		final long start = reader.getStream().getPosition();
		pen.setVersion(RecordArrayFactory.readRecordInfo(reader));
		pen.setPenType(reader.readInt32());
		pen.setPenData((PenData) new RecordListReader().read(reader));
		// the brush takes what is left of the record
		final int remaining = length - (int) (reader.getStream().getPosition() - start);
		pen.setBrushObject((TypedBrush) new TypedBrushReader(remaining).read(reader));
		return pen;
	}
}
