/*
 * Reads font settings: a version header, a float em size, unit and style words, a reserved word, a
 * length, and then the family name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.FontSettings;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.RecordDecoder;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;

/**
 * Reads a font settings record.
 */
public class StreamHeaderReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		FontSettings font = new FontSettings();
		font.setVersion(RecordArrayFactory.readRecordInfo(reader));
		font.setEmSize(reader.readSingle());
		font.setSizeUnit((int)reader.readUInt32());
		font.setFontStyleFlags((int)reader.readUInt32());
		font.setReserved(reader.readUInt32());
		font.setLength(reader.readUInt32());
		// The length read just before is passed as the count for the name, so it must be stored
		// first; how many bytes that count covers is left to the helper.
		font.setFamilyName(RecordDecoder.readString(font.getLength(), reader));
		return font;
	}
}
