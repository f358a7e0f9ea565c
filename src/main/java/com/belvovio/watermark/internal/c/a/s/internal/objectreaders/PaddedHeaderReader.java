/*
 * Reads dashed-line data: a 32-bit count, then that many floats as the dash pattern.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.RecordDecoder;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.DashedLineData;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads a count followed by a float array of that length.
 */
public class PaddedHeaderReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		DashedLineData dashData = new DashedLineData();
		dashData.setDashedLineDataSize(reader.readUInt32());
		// The pattern length comes from the size just stored, so the size must be read first; a
		// wrong count shifts every later read in the stream.
		dashData.setDashPattern(RecordDecoder.readSingleArray(dashData.getDashedLineDataSize(), reader));
		return dashData;
	}
}
