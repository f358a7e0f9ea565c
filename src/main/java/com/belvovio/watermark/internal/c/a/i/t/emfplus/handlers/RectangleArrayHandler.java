/*
 * Reads the body of a rectangle-array record. It allocates as many rectangles as the record's
 * count gives, fills each one's x, y, width and height from reader, and stores the array on a new
 * RectangleArray that replaces the caller's record.
 */
package com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.RectangleArray;

public class RectangleArrayHandler extends RecordHandler {
	@Override
	public boolean readRecordBody(EmfPlusRecord[] emfPlusRecord, AppearanceContext reader, ParseContext attributeIndex) {
		RectangleArray record = new RectangleArray(emfPlusRecord[0]);
		// The length comes from getNumRects on the new record, so the loops below read four values
		// per rectangle; a count of zero reads nothing and stores an empty array.
		Rectangle2[] rectangles = (Rectangle2[]) SystemArray.unwrap(SystemArray.createArray(TypeHelper.getTypeInfo(Rectangle2.class), record.getNumRects()));

		if (record.getCompressed()) {
			// Compressed rectangles store each value as a single byte
			for (int i = 0; i < rectangles.length; i++) {
				// Each byte passes through TypeHelper.convertValue before it is stored. Both
				// branches fill the fields in the same x, y, width, height order.
				rectangles[i].setX(TypeHelper.convertValue(Byte.valueOf(reader.readByte()), 6));
				rectangles[i].setY(TypeHelper.convertValue(Byte.valueOf(reader.readByte()), 6));
				rectangles[i].setWidth(TypeHelper.convertValue(Byte.valueOf(reader.readByte()), 6));
				rectangles[i].setHeight(TypeHelper.convertValue(Byte.valueOf(reader.readByte()), 6));
			}
		} else {
			// The uncompressed form reads four shorts per rectangle; for example, two rectangles
			// consume eight shorts.
			for (int i = 0; i < rectangles.length; i++) {
				rectangles[i].setX(reader.readShort());
				rectangles[i].setY(reader.readShort());
				rectangles[i].setWidth(reader.readShort());
				rectangles[i].setHeight(reader.readShort());
			}
		}

		record.setRectangles(rectangles);
		emfPlusRecord[0] = record;
		return true;
	}
}
