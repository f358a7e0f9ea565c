/*
 * Maps record type 0x1D to a clip step: when rendered, it hands the rectangle read by the base
 * record to the context's clipShape with mode 4.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records3;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.records.RectangleRecord;

public final class FillRectangle extends RectangleRecord
{
	@Override
	public int getRecordType()
	{
		return 0x1D;
	}
	
	@Override protected void process(MetafileContext context, Metafile stream, int parentStep) throws RenderException
	{
		// The rectangle goes to the context exactly as read, so negative widths or heights reach
		// it unchanged.
		context.clipShape(rect, 4);
	}
}
