package com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers;

import com.belvovio.watermark.internal.c.a.i.core.attributes.AttributeIndex;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.SetWorldTransformRecord;

public class SetWorldTransformRecordHandler extends RecordHandler {
	@Override
	public boolean readRecordBody(EmfPlusRecord[] emfPlusRecord, AppearanceContext reader, AttributeIndex attributeIndex) {
		SetWorldTransformRecord record = new SetWorldTransformRecord(emfPlusRecord[0]);
		emfPlusRecord[0] = record;
		return true;
	}
}
