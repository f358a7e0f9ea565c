package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.CustomEndCapInfo;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.CustomLineCap;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads the custom end cap of a pen (MS-EMFPLUS EmfPlusCustomEndCapData): its size in bytes, then
 * the line cap.
 */
public class CustomEndCapInfoBuilder extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		CustomEndCapInfo info = new CustomEndCapInfo();
		info.setCustomEndCapSize(reader.readInt32());
		info.setCustomEndCap((CustomLineCap) new TypedChoiceReader().read(reader));
		return info;
	}
}
