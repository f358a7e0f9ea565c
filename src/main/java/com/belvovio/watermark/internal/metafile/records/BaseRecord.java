package com.belvovio.watermark.internal.metafile.records;

/// <summary>
/// Base class for records.
/// </summary>
public abstract class BaseRecord extends EmfRecord
{
	/**
	 * Only forwards the record to the EmfRecord constructor and adds no state.
	 */
	protected BaseRecord()
	{
	}

	protected BaseRecord(EmfRecord record)
	{
		super(record);
	}
}
