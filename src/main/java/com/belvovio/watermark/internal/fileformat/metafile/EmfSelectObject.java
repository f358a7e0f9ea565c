/*
 * Record (id 37) holding one object-table index. read and write move it as a single 4-byte
 * integer, and replaceObjectIndex renumbers it through the handles map with remapIndex. render
 * makes that object current on the ColorTransform before the base render runs.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.content.internal.operators.ObjectTable;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.io.IOException;

final class EmfSelectObject extends EmfRecord
{
	int objectIndex;

	public EmfSelectObject()
	{
	}

	public EmfSelectObject(int newObjectIndex)
	{
		this.objectIndex = newObjectIndex;
	}

	@Override
	public void read(byte[] data, int offset, int size)
			throws ImageFormatException, IOException
	{
		// Only the first 4 bytes are read; size is not checked.
		objectIndex = BinaryIO.readInt(data, offset);
	}

	@Override
	public void replaceObjectIndex(int[] handles)
	{
		objectIndex = remapIndex(handles, objectIndex);
	}

	@Override
	public int getId()
	{
		return 37;
	}

	@Override
	protected int getInheritedSize()
	{
		return 4; // Index
	}

	@Override
	public int write(byte[] data, int iStart)
	{
		BinaryIO.writeInt(data, iStart, objectIndex);

		// Returns the offset just past the 4-byte index.
		return iStart + 4;
	}

	@Override
    public void render(ColorTransform ct, ObjectTable objectTable, int playMetafileRecordFlags)
            throws ImageFormatException
    {
		ct.selectObject(this.objectIndex);
		super.render(ct, objectTable, playMetafileRecordFlags);
	}
}
