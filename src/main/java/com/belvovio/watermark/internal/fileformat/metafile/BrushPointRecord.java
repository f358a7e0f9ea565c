/*
 * Record with id 53 holding a point, a color and an int index. read and write use the same 16-byte
 * layout: an 8-byte point, a 4-byte color and a 4-byte index, which matches getInheritedSize.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.awt.Color;
import java.awt.Point;
import java.io.IOException;

final class BrushPointRecord extends EmfRecord
{
	Point point;
	Color color;
	int colorIndex;

	@Override
	public void read(byte[] data, int offset, int length) throws ImageFormatException, IOException
	{
		point = BinaryIO.readPoint(data, offset);
		offset += 8;
		color = BinaryIO.readColor(data, offset);
		offset += 4;
		colorIndex = BinaryIO.readInt(data, offset);
	}

	@Override
	public int getId()
	{
		return 53;
	}

	@Override
	protected int getInheritedSize()
	{
		return 8 + 4 + 4;
	}

	@Override
	public int write(byte[] data, int offset)
	{
		BinaryIO.writePoint(data, offset, point);
		offset += 8;
		BinaryIO.writeColor(data, offset, color);
		offset += 4;
		BinaryIO.writeInt(data, offset, colorIndex);
		offset += 4;
		// Returns the offset just past the three fields.
		return offset;
	}
}
