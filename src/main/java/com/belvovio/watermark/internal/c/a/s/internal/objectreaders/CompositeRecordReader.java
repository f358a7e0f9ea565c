/*
 * Decodes a brush-data record whose layout depends on its own flags word. Fixed fields and a color
 * list come first. Bit 0 of the flags then picks between a boundary-path block and a color-blend
 * block. The same flags are handed to a settings reader for the trailing data. Sub-readers are
 * called in stream order, and each takes up where the previous one stopped.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BoundaryPathData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BrushData2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BrushSettings;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ColorBlend;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeBase;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;

/**
 * Composite Record reader.
 */
public class CompositeRecordReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		BrushData2 brushData = new BrushData2();
		brushData.setBrushDataFlags(reader.readUInt32() & 0xFFFFFFFFL);
		brushData.setWrapMode(reader.readUInt32() & 0xFFFFFFFFL);
		brushData.setCenterColor((Color2) new Color2Reader().read(reader));
		brushData.setCenterPoint((FloatPoint) new PairNativeReader().read(reader));
		brushData.setSurroundingColorCount(reader.readUInt32());
		// The surrounding-color count stored on the previous line sizes this array, so the count
		// must be read first.
		brushData.setSurroundingColors(RecordArrayFactory.readColorArray(brushData.getSurroundingColorCount(), reader));
		SizeBase boundary;
		// bit 0 of the flags selects the kind of boundary data
		if ((brushData.getBrushDataFlags() & 1) == 1) {
			boundary = (BoundaryPathData) new BoundaryPathDataReader().read(reader);
		} else {
			boundary = (ColorBlend) new ColorBlendReader().read(reader);
		}
		brushData.setBoundaryData(boundary);
		// Gets the same flags word that was read once at the start, and runs only after the
		// boundary block has been consumed.
		brushData.setOptionalData((BrushSettings) new BrushSettingsReader(brushData.getBrushDataFlags()).read(reader));
		return brushData;
	}
}
