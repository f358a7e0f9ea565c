/*
 * Object record with id 95 that defines a pen from a style, a width, a Brush, user style entries
 * and an optional bitmap. Offsets inside the data are measured from base, 8 bytes before the data
 * offset. render registers a PenStyleBuilder under objectIndex.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.content.internal.operators.ObjectTable;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.io.IOException;

final class DibBitsRecord extends ObjectRecord2
{
	int objectIndex;
	int usage;
	int mode;
	Brush header;
	int[] indexes;
	BitmapData dibPayload;

	/**
	 * Copies the pen fields from the DibSource. No bitmap is attached.
	 */
	public DibBitsRecord(DibSource source, int objectIndex)
	{
		this.objectIndex = objectIndex;
		this.header = source.brush;
		this.dibPayload = null;
		this.usage = source.style;
		this.mode = source.width;
		this.indexes = source.indexes;
	}
	
	/**
	 * Used before read fills the fields.
	 */
	public DibBitsRecord()
	{
	}

	@Override
	public void replaceObjectIndex(int[] indexesMap)
	{
		objectIndex = remapIndex(indexesMap, objectIndex);
	}

	@Override
	public void read(byte[] data, int offset, int length) throws ImageFormatException, IOException
	{
		// Stored bitmap offsets are relative to this record start.
		int base = offset - 8;
		int recordEnd = offset + length;
		objectIndex = BinaryIO.readInt(data, offset);
		offset += 4;
		int dibSize = BinaryIO.readInt(data, offset);
		offset += 4;
		int headerOffset = BinaryIO.readInt(data, offset);
		offset += 4;
		int bitsOffset = BinaryIO.readInt(data, offset);
		offset += 4;
		int bitsSize = BinaryIO.readInt(data, offset);
		offset += 4;
		usage = BinaryIO.readInt(data, offset);
		offset += 4;
		mode = (int) BinaryIO.readUnsignedInt(data, offset);
		offset += 4;
		header = new Brush();
		offset += header.read(data, offset);
		int indexCount = BinaryIO.readInt(data, offset);
		offset += 4;
		// The count must be non-negative and fit in the bytes left at 4 each. For example, 20
		// remaining bytes allow at most 5 entries.
		if (indexCount < 0 || indexCount > (recordEnd - offset) / 4)
		{
			throw new IOException("Error reading style entries");
		}
		this.indexes = new int[indexCount];

		for (int i = 0; i < indexes.length; i++)
		{
			this.indexes[i] = BinaryIO.readInt(data, offset);
			offset += 4;
		}

		// The bitmap is read only when dibSize is positive, using the stored header offset and
		// bits offset measured from base.
		if (dibSize > 0)
		{
			dibPayload = new BitmapData();
			offset = base + dibSize;
			dibPayload.read(data, offset, headerOffset, base + bitsOffset, bitsSize);
		}
	}

	@Override
	public int getId()
	{
		return 95;
	}

	@Override
	protected int getInheritedSize()
	{
		// 32 covers the eight fixed 4-byte fields, counting the entry count.
		int count = indexes != null ? indexes.length : 0;
		return 32 + (header != null ? header.size() : 0) + 4 * count +
					(dibPayload != null ? dibPayload.size() : 0);
	}

	@Override
	public int write(byte[] data, int offset)
	{
		int base = offset - 8;
		BinaryIO.writeInt(data, offset, objectIndex);
		offset += 4;
		int headerOffset = 0;
		int dibHeaderSize = 0;
		int bitsOffset = 0;
		int bitsSize = 0;

		if (dibPayload != null)
		{
			// The header offset skips the fixed fields, the brush, the entries and the 8-byte
			// record header.
			headerOffset = 32 + (header != null ? header.size() : 0) + 4 * (indexes != null ? indexes.length : 0) + 8;
			dibHeaderSize = dibPayload.getDibHeaderSize();
			bitsOffset = headerOffset + dibHeaderSize;
			bitsSize = dibPayload.getDibBitsSize();
		}

		BinaryIO.writeInt(data, offset, headerOffset);
		offset += 4;
		BinaryIO.writeInt(data, offset, dibHeaderSize);
		offset += 4;
		BinaryIO.writeInt(data, offset, bitsOffset);
		offset += 4;
		BinaryIO.writeInt(data, offset, bitsSize);
		offset += 4;
		BinaryIO.writeInt(data, offset, usage);
		offset += 4;
		BinaryIO.writeInt(data, offset, mode);
		offset += 4;
		// header must be non-null here; read and both constructors set it.
		offset = header.write(data, offset);

		if (indexes != null)
		{
			BinaryIO.writeInt(data, offset, indexes.length);
			offset += 4;

			for (int i = 0; i < indexes.length; i++)
			{
				BinaryIO.writeInt(data, offset, indexes[i]);
				offset += 4;
			}

			// Bitmap bits are written only when entries exist and a bitmap was present.
			if (headerOffset > 0)
			{
				offset = dibPayload.writeBits(data, bitsOffset);
			}
		}
		else
		{
			// A null entry array is written as a count of 0.
			BinaryIO.writeInt(data, offset, 0);
			offset += 4;
		}

		return offset;
	}

	@Override
	public void render(EmfRenderContext context, ObjectTable table, int depth) throws ImageFormatException
	{
		// usage is passed as the pen style and mode as the width.
		PenStyleBuilder builder = new PenStyleBuilder(usage, mode, header, indexes, dibPayload);
		context.putPen(objectIndex, builder);
		super.render(context, table, depth);
	}

	@Override
	int getIndex()
	{
		return objectIndex;
	}
}
