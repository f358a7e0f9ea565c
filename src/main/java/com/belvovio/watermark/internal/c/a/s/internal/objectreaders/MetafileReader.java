package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.BaseRecord;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ByteBuffer2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Metafile;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads a metafile image (MS-EMFPLUS 2.2.2.27 EmfPlusMetafile): the metafile data type and the
 * size of the data, then the data. If no Metafile is given, the 8-byte header is read from the
 * stream first and taken off both sizes; with one given, its data is continued.
 */
public class MetafileReader extends RecordReader {

	private final Metafile metafile;
	private final int objectSize;
	private final int recordSize;

	public MetafileReader(Metafile metafile, int objectSize, int recordSize) {
		this.metafile = metafile;
		this.objectSize = objectSize;
		this.recordSize = recordSize;
	}

	public BaseRecord read(BinaryReader reader) {
		int objectSize = this.objectSize;
		Metafile metafile = this.metafile;
		if (metafile == null) {
			metafile = new Metafile();
			metafile.setType(reader.readUInt32() & 0xffffffffL);
			long dataSize = reader.readUInt32() & 0xffffffffL;
			metafile.setDataSize(dataSize);
			metafile.setData(new ByteBuffer2((int) dataSize));
			objectSize -= 8; // sizeof(int) x 2
		}
		metafile.getData().write(reader.readBytes(objectSize));
		return metafile;
	}
}
