/*
 * Wraps one color read by Color2Reader in a SolidColor record and consumes only what Color2Reader
 * reads.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SolidColor;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class SimpleListBuilder extends RecordReader {
	
	public BaseRecord read(BinaryReader reader) {
		SolidColor item = new SolidColor();
		Color2Reader reader1 = new Color2Reader();
		item.setColor((Color2)reader1.read(reader));
		return item;
	}
}
