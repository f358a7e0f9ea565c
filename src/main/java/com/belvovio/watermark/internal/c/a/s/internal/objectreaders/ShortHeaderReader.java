/*
 * Reads an object reference: a 32-bit handle followed by a line-cap record whose body depends on
 * its type field, as decoded by the typed choice reader.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.CustomLineCap;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ObjectReference;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads a handle followed by a line cap record.
 */
public class ShortHeaderReader extends RecordReader {

	public BaseRecord read(BinaryReader reader) {
		ObjectReference reference = new ObjectReference();
		reference.setHandle(reader.readUInt32());
		reference.setTarget((CustomLineCap) new TypedChoiceReader().read(reader));
		return reference;
	}
}
