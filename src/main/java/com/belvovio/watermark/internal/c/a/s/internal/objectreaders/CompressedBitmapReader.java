package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ByteBuffer2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.CompressedImageData;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads the data of a compressed bitmap (MS-EMFPLUS 2.2.2.10 EmfPlusCompressedImage: a GIF, JPEG,
 * Exif, PNG or TIFF image as it is stored in its file). An object continued over several records
 * gathers its bytes in the buffer of the data it is handed.
 */
public class CompressedBitmapReader extends RecordReader {

	public CompressedBitmapReader(CompressedImageData data, int offset, int length) {
		this.data = data;
		this.offset = offset;
		this.length = length;
	}

	private final CompressedImageData data;
	private final int offset;
	private final int length;

	public BaseRecord read(BinaryReader reader) {
		CompressedImageData image = this.data;
		if (image == null) {
			image = new CompressedImageData();
			image.setCompressedImage(new ByteBuffer2(length));
		}
		image.getCompressedImage().write(reader.readBytes(offset));
		return image;
	}
}
