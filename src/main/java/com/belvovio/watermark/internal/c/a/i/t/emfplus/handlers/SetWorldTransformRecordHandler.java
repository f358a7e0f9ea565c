/*
 * Turns a generic EMF+ record into a SetWorldTransformRecord without reading any body bytes.
 */
package com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers;

import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.SetWorldTransformRecord;

public class SetWorldTransformRecordHandler extends RecordHandler {
	/**
	 * reader stays where it was; the SetWorldTransformRecord built from emfPlusRecord[0]
	 * overwrites that element, and true is returned.
	 */
	@Override
	public boolean readRecordBody(EmfPlusRecord[] emfPlusRecord, AppearanceContext reader, ParseContext attributeIndex) {
		SetWorldTransformRecord record = new SetWorldTransformRecord(emfPlusRecord[0]);
		emfPlusRecord[0] = record;
		return true;
	}
}
