/*
 * Reads a rectangle record and derives a copy whose width and height are not negative; rendering
 * clips with that copy in mode 1.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records3;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.records.RectangleRecord;

import java.awt.Rectangle;
import java.io.IOException;

public final class NormalizedRectangle extends RectangleRecord
{
	Rectangle normalized;
	
	@Override
	public void read(byte[] buffer, int index, int recordSize) throws RenderException, IOException
	{
		super.read(buffer, index, recordSize);
		// A negative width moves x to the opposite edge: x 10 with width -4 becomes x 6 with width
		// 4. The change is made on a copy, so rect keeps the values as read.
		if (rect.width < 0)
		{
			normalized = new Rectangle(rect);
			normalized.x += normalized.width;
			normalized.width = -normalized.width;
		}
		if (rect.height < 0)
		{
			if (normalized == null)
			{
				normalized = new Rectangle(rect);
			}
			normalized.y += normalized.height;
			normalized.height = -normalized.height;
		}
		// When neither side is negative, normalized is the same object as rect rather than a copy.
		if (normalized == null)
		{
			normalized = rect;
		}
	}
	
	@Override
	public int getRecordType()
	{
		return 0x1E;
	}
	
	@Override protected void process(MetafileContext context, Metafile stream, int parentStep) throws RenderException
	{
		context.clipShape(normalized, 1);
	}
}
