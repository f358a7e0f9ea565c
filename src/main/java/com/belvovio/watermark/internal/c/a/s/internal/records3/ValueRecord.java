/*
 * Ties record type 0x43 to a clip step: the int read by the base record goes unchanged to the
 * context's applyClip.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records3;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.records.IntRecord;

public final class ValueRecord extends IntRecord
{
	@Override
	public int getRecordType()
	{
		return 0x43;
	}
	
	@Override protected void process(MetafileContext context, Metafile stream, int parentStep) throws RenderException
	{
		context.applyClip(value);
	}
}
