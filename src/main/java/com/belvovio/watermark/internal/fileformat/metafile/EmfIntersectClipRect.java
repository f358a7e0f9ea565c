/*
 * Intersects the current clip with the rectangle of a record with id 30. A rectangle with negative
 * width or height is turned into the same area with positive extents before render applies it.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.content.internal.operators.ObjectTable;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.awt.Rectangle;
import java.io.IOException;

final class EmfIntersectClipRect extends EmfRectRecord
{
	Rectangle normalized;

	@Override
	public void read(byte[] data, int offset, int size)
				throws ImageFormatException, IOException
	{
		super.read(data, offset, size);
		if (rect.width < 0)
		{
			// E.g. x 50 with width -20 becomes x 30 with width 20; a copy is made so rect keeps
			// the stored values.
			normalized = new Rectangle(rect);
			normalized.x += normalized.width;
			normalized.width = -normalized.width;
		}
		if (rect.height < 0)
		{
			if (normalized == null)
				normalized = new Rectangle(rect);
			normalized.y += normalized.height;
			normalized.height = -normalized.height;
		}
		// When both extents are already non-negative, normalized is rect itself.
		if (normalized == null)
			normalized = rect;
	}

	@Override
	public int getId()
	{
		return 30;
	}

	@Override
    public void render(ColorTransform ct, ObjectTable objectTable, int playMetafileRecordFlags)
            throws ImageFormatException
    {
    	ct.clipRect(normalized, 1);
		super.render(ct, objectTable, playMetafileRecordFlags);
	}
}
