/*
 * A record with no payload and type code 59. Playing it calls beginPath on the context. Reading
 * and writing come from EmptyRecord, so getSize gives just the 8-byte header.
 */
package com.belvovio.watermark.internal.commands;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.records.EmptyRecord;

public class BeginPathCommand extends EmptyRecord
{
	@Override
	public int getRecordType()
	{
		return 59;
	}
	
	@Override
	public void process (MetafileContext context, Metafile metafile, int flags) throws RenderException {
		context.beginPath();
	}
}
