package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.CustomLineCapData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.StyledPen;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads the data of a default custom line cap (MS-EMFPLUS EmfPlusCustomLineCapData): the flags,
 * base cap, base inset, stroke start and end caps, stroke join, miter limit and width scale, the
 * fill and stroke hot spots, then the optional fill and line paths the flags select.
 */
public class CustomLineCapDataReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		CustomLineCapData data = new CustomLineCapData();
		long flags = reader.readUInt32();
		data.setFlags(flags);
		data.setBaseCap(reader.readUInt32());
		data.setBaseInset(reader.readSingle());
		data.setStrokeStartCap(reader.readUInt32());
		data.setStrokeEndCap(reader.readUInt32());
		data.setStrokeJoin(reader.readInt32());
		data.setStrokeMiterLimit(reader.readSingle());
		data.setWidthScale(reader.readSingle());
		data.setFillHotSpot(RecordArrayFactory.readFloatPointArray(1, reader)[0]);
		data.setStrokeHotSpot(RecordArrayFactory.readFloatPointArray(1, reader)[0]);
		data.setOptionalData((StyledPen) new FlaggedBlockReader(flags).read(reader));
		return data;
	}
}
