/*
 * Reads an ImageTransform from a block of known size. A matrix is read first when flag bit 0x2 is
 * set. The bytes the matrix consumed are then measured and subtracted from remaining, and whatever
 * is left of the block goes to ImageReader2 as an image object.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ImageBrushData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ImageTransform;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class NestedBlockBuilder extends RecordReader {
	
	public NestedBlockBuilder(long flags, int remaining) {
		this.flags = flags;
		this.remaining = remaining;
	}
	
	private final long flags;
	/**
	 * The byte count still available in the block when read starts, taken from the caller.
	 */
	private final int remaining;
	
	public BaseRecord read(BinaryReader reader) {
		long startPosition = reader.getBaseStream().getPosition();
		ImageTransform transform = new ImageTransform();
		if ((flags & 0x2) > 0) {
			SixFieldReader reader1 = new SixFieldReader();
			transform.setMatrix((TransformMatrix)reader1.read(reader));
		}
		// an image object is read only when more than 24 bytes remain
		int remainingSize = remaining - (int)(reader.getBaseStream().getPosition() - startPosition);
		if (remainingSize > 24) {
			ImageReader2 reader2 = new ImageReader2(null, remainingSize, remainingSize);
			transform.setImageObject((ImageBrushData)reader2.read(reader));
		}
		return transform;
	}
}
