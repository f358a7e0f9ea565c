/*
 * Decodes a rendering-options record field by field from reader into a new RenderingOptions, which
 * replaces the caller's record. The reads follow a fixed layout: four single-byte settings, three
 * shorts, two more single-byte settings, a matrix and then an optional palette. Changing their
 * order would misalign every later field.
 */
package com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers;

import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers.MatrixReader;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers.PaletteReader;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.RenderingOptions;

public class RenderingOptionsHandler extends RecordHandler {
	@Override
	public boolean readRecordBody(EmfPlusRecord[] emfPlusRecord, AppearanceContext reader, ParseContext attributeIndex) {
		RenderingOptions record = new RenderingOptions(emfPlusRecord[0]);

		// Each single-byte setting goes through TypeHelper.convertEnum before it is stored on the
		// record.
		record.setAntiAliasMode(TypeHelper.convertEnum(Byte.valueOf(reader.readByte()), 6));
		record.setTextRenderHint(TypeHelper.convertEnum(Byte.valueOf(reader.readByte()), 6));
		record.setCompositingMode(TypeHelper.convertEnum(Byte.valueOf(reader.readByte()), 6));
		record.setCompositingQuality(TypeHelper.convertEnum(Byte.valueOf(reader.readByte()), 6));
		record.setRenderOriginX(reader.readShort());
		record.setRenderOriginY(reader.readShort());
		record.setTextContrast(reader.readShort());
		record.setFilterType(TypeHelper.convertEnum(Byte.valueOf(reader.readByte()), 6));
		record.setPixelOffset(TypeHelper.convertEnum(Byte.valueOf(reader.readByte()), 6));
		// MatrixReader reads the transform from the same reader, so it must come after the
		// pixel-offset byte.
		record.setTransform(MatrixReader.read(reader));

		// A palette is read only when getHavePalette is true; otherwise the method ends after the
		// matrix and reads no palette bytes.
		if (record.getHavePalette()) record.setPalette(PaletteReader.read(reader));

		emfPlusRecord[0] = record;
		return true;
	}
}
