/*
 * Object record with id 49 holding an object index followed by an ExtraData payload. Its size is 4
 * plus the payload size. write needs a payload, which read creates.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.io.IOException;

final class IndexedPayloadRecord extends ObjectRecord2
{
	int objectIndex;
	ExtraData payload;

	@Override
	public void read(byte[] data, int offset, int length) throws ImageFormatException, IOException
	{
		objectIndex = BinaryIO.readInt(data, offset);
		offset += 4;
		payload = new ExtraData();
		offset += payload.read(data, offset);
	}

	@Override
	public void replaceObjectIndex(int[] indexesMap)
	{
		// Rewrites the object index through indexesMap when object tables are renumbered.
		objectIndex = remapIndex(indexesMap, objectIndex);
	}

	@Override
	public int getId()
	{
		return 49;
	}

	@Override
	protected int getInheritedSize()
	{
		return 4 + (payload != null ? payload.size() : 0);
	}

	@Override
	public int write(byte[] data, int offset)
	{
		BinaryIO.writeInt(data, offset, objectIndex);
		offset += 4;
		offset = payload.write(data, offset);
		return offset;
	}

	@Override
	int getIndex()
	{
		return objectIndex;
	}
}
