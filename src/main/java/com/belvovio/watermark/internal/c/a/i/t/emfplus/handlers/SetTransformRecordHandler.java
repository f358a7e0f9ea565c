/*
 * Builds a SetTransformRecord from a generic EMF+ record and fills its transform rectangle from
 * one rectangle read from the stream.
 */
package com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers;

import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.RectangleReader;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.SetTransformRecord;

public class SetTransformRecordHandler extends RecordHandler {
	/**
	 * The new record replaces emfPlusRecord[0], and the method returns true.
	 */
	@Override
	public boolean readRecordBody(EmfPlusRecord[] emfPlusRecord, AppearanceContext reader, ParseContext attributeIndex) {
		SetTransformRecord record = new SetTransformRecord(emfPlusRecord[0]);
		// This rectangle is the only body data the handler reads; RectangleReader parses it from
		// reader, and getRectangle extracts the value that is stored.
		record.setTransformRectangle(RectangleReader.readRectangle(reader).getRectangle());
		emfPlusRecord[0] = record;
		return true;
	}
}
