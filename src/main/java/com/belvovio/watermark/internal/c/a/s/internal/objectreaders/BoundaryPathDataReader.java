package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BoundaryPathData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.PathData;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads the boundary of a path gradient given as a path (MS-EMFPLUS EmfPlusBoundaryPathData):
 * the path's size in bytes, then the path.
 */
public class BoundaryPathDataReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		BoundaryPathData boundary = new BoundaryPathData();
		boundary.setBoundaryPathSize(reader.readInt32());
		boundary.setBoundaryPath((PathData) new TableReader().read(reader));
		return boundary;
	}
}
