package com.belvovio.watermark.internal.commands;

import com.belvovio.watermark.internal.records.EmptyRecord;

/**
 * Record with no payload that keeps the inherited process, which does nothing when played.
 */
public final class NopCommand extends EmptyRecord {
	@Override
	public int getRecordType()
	{
		return 66;
	}
}
