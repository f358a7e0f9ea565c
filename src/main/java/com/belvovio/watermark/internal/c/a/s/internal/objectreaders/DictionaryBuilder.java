package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.RecordDecoder;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ColorBlend2;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;

public class DictionaryBuilder extends RecordReader {
	
	public BaseRecord read(BinaryReader reader) {
		ColorBlend2 group = new ColorBlend2();
		group.setCount(reader.readUInt32());
		group.setBlendPositions(RecordDecoder.readFloats(group.getCount(), reader));
		group.setColors(RecordArrayFactory.readArray(group.getCount(), reader));
		return group;
	}
}
