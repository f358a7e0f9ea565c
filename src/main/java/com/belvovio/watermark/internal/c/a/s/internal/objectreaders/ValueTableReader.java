/*
 * Reads a signed 32-bit count, then passes it to a point helper that reads that many points,
 * storing both on one record.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.imaging.formats.vector.internal.codec.RecordEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PathPoints;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads a count followed by that many points.
 */
public class ValueTableReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		PathPoints pathPoints = new PathPoints();
		pathPoints.setCount(reader.readInt32());
		pathPoints.setPoints(RecordEncoder.readPoints(pathPoints.getCount(), reader));
		return pathPoints;
	}
}
