package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.IndexMatrix;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads the colour matrix effect (MS-EMFPLUS 2.2.3.3 ColorMatrixEffect, an EmfPlusColorMatrix):
 * five rows of five 32-bit values, row by row, kept as the 32-bit words they are stored as.
 */
public class FieldReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		int[][] rows = new int[5][];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = new int[5];
			for (int j = 0; j < rows[i].length; j++) {
				rows[i][j] = reader.readInt32();
			}
		}
		IndexMatrix matrix = new IndexMatrix();
		matrix.setIndices(rows);
		return matrix;
	}
}
