/*
 * Reads image data in two modes. With no parent, it builds a new record from a header of version
 * and type. With a parent, it fills in the image data of that record using the type the record
 * already holds. In both modes the type picks a bitmap or metafile sub-reader, which gets the
 * existing data, a start value and a stop value. Type zero only moves the stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.errors.InvalidDataException;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BitmapData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.EmfPlusRecordBase;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ImageBrushData;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Metafile;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordArrayFactory;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.imaging.formats.vector.internal.constants.ImageType;

/**
 * Reads image data, either into a new record or into the data of a given one.
 */
public class ImageReader2 extends RecordReader {

	private final ImageBrushData parent;
	private final int offset;
	private final int limit;

	/**
	 * A null parent selects the mode that reads a fresh header; offset and limit are used
	 * differently in the two modes.
	 */
	public ImageReader2(ImageBrushData parent, int offset, int limit) {
		this.parent = parent;
		this.offset = offset;
		this.limit = limit;
	}

	public BaseRecord read(BinaryReader reader) {
		ImageBrushData target;
		EmfPlusRecordBase data = null;
		int delta = 0;
		int stop = 0;
		if (parent == null) {
			target = new ImageBrushData();
			target.setVersion(RecordArrayFactory.readRecordInfo(reader));
			target.setType(reader.readUInt32() & 0xFFFFFFFFL);
			// In this mode both values are cut by 8, so offset 40 and limit 100 become delta 32
			// and stop 92.
			delta = offset - 8;
			stop = limit - 8;
		} else {
			target = parent;
			data = parent.getImageData();

			// With a parent, limit is not used: the start and the stop passed on both equal
			// offset.
			stop = delta = offset;
		}
		EmfPlusRecordBase child = null;
		switch ((int) target.getType()) {
		case 0x00000000:
			// No image payload is decoded here; the stream is moved by delta with origin 1, and
			// the image data is set to null.
			reader.getStream().seek(delta, 1);
			break;
		case 0x00000001:
			BitmapObjectReader reader1 = new BitmapObjectReader((BitmapData) data, delta, stop);
			child = (BitmapData) reader1.read(reader);
			break;
		case 0x00000002:
			MetafileReader reader2 = new MetafileReader((Metafile) data, delta, stop);
			child = (Metafile) reader2.read(reader);
			break;
		default:
			throw new InvalidDataException(
					StringHelper.concatAll("Unknown image type: ", EnumHelper.getName(ImageType.class, target.getType())));
		}
		target.setImageData(child);
		return target;
	}
}
