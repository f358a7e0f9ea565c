/*
 * Record with id 57 carrying one 4-byte integer: it is stored as read, written back unchanged and
 * passed to ColorTransform.setValue when rendered, before the base render runs.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.content.internal.operators.ObjectTable;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.io.IOException;

final class EmfSetValue extends EmfRecord
{
	int value;

	@Override
	public void read(byte[] data, int offset, int size)
				throws ImageFormatException, IOException
	{
		value = BinaryIO.readInt(data, offset);
	}

	@Override
	public int getId()
	{
		return 57;
	}

	@Override
	protected int getInheritedSize()
	{
		return 4;
	}

	@Override
	public int write(byte[] data, int iStart)
	{
		BinaryIO.writeInt(data, iStart, value);

		// Returns the offset just past the 4-byte value.
		return iStart + 4;
	}

	@Override
    public void render(ColorTransform ct, ObjectTable objectTable, int playMetafileRecordFlags)
            throws ImageFormatException
    {
		ct.setValue(this.value);
		super.render(ct, objectTable, playMetafileRecordFlags);
	}
}
