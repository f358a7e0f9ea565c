/*
 * Turns the first record into a StrokeRecord from a packed header of byte and 16-bit fields,
 * followed by a brush matrix. A custom end cap follows when the record reports anti-aliasing. The
 * fields are read strictly in stream order, so the matrix and the end cap depend on every earlier
 * field having consumed its exact width.
 */
package com.belvovio.watermark.internal.parsing.rewriters;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.PaletteData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.ArrayHeaderReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.SixFieldReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordHandler;
import com.belvovio.watermark.internal.c.a.s.internal.records2.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records2.StrokeRecord;

public class StatementRewriter extends RecordHandler {
	
	@Override
	public boolean parseRecords(BaseRecord[] records, Stream stream) {
		
		StrokeRecord record = new StrokeRecord(records[0]);
		BinaryReader reader = new BinaryReader(stream);
		
		// Four single bytes, two signed 16-bit values, one unsigned 16-bit value and two more
		// bytes make up the header before the matrix.
		record.setStartCap(reader.readByte());
		record.setEndCap(reader.readByte());
		record.setDashCap(reader.readByte());
		record.setLineJoin(reader.readByte());
		record.setMiterLimit(reader.readInt16());
		record.setDashOffset(reader.readInt16());
		record.setPenFlags(reader.readUInt16());
		record.setCompoundCount(reader.readByte());
		record.setAlignment(reader.readByte());
		
		SixFieldReader reader1 = new SixFieldReader();
		record.setBrush((TransformMatrix)reader1.read(reader));
		
		// This flag comes from the record built from records[0], not from this stream. When it is
		// clear, nothing follows the matrix and the custom end cap stays unset.
		if (record.isAntiAliased()) {
			ArrayHeaderReader reader2 = new ArrayHeaderReader();
			record.setCustomEndCap((PaletteData)reader2.read(reader));
		}
		
		records[0] = record;
		return true;
	}
}
