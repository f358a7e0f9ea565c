/*
 * Reads blend factors: one count, then a positions array and a factors array of that same length,
 * in that order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BlendFactorList;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.RecordDecoder;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads a count followed by two float arrays of that length.
 */
public class WrappedPairReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		BlendFactorList blendFactors = new BlendFactorList();
		blendFactors.setPositionCount(reader.readUInt32());
		// Both arrays use the single count, so with a count of 3 six floats follow it: three
		// positions, then three factors.
		blendFactors.setBlendPositions(RecordDecoder.readSingleArray(blendFactors.getPositionCount(), reader));
		blendFactors.setFactors(RecordDecoder.readSingleArray(blendFactors.getPositionCount(), reader));
		return blendFactors;
	}
}
