/*
 * Ties record type 0x1A to a translation of the context's shape by the point that the base record
 * reads.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records3;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.records.PointRecordAlt;

/**
 * Translate shape
 * 
 */
public final class PointRecord extends PointRecordAlt
{
	@Override
	public int getRecordType()
	{
		return 0x1A;
	}
	
	@Override protected void process(MetafileContext context, Metafile stream, int parentStep) throws RenderException
	{
		// Both coordinates come straight from the parsed point, with no scaling applied here.
		context.translateShape(point.x, point.y);
	}
}
