package com.belvovio.watermark.internal.commands;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.records.EmptyRecord;

/**
 * Record with no payload: EMR_WIDENPATH, which widens the current path when played.
 */
public final class NopCommand extends EmptyRecord {
	@Override
	public int getRecordType()
	{
		return 66;
	}

	/** EMR_WIDENPATH: the current path becomes the outline of the current pen's stroke of it. */
	@Override
	protected void process(MetafileContext context, Metafile metafile, int flags) throws RenderException
	{
		context.widenPath();
	}
}
