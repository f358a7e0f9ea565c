package com.belvovio.watermark.internal.c.a.s.internal.records2;

/**
 * Control record with no fields of its own. Only the no-argument constructor sets its type code.
 */
public class EmptyRecord extends ControlRecord
{
	public EmptyRecord()
	{
		setType((short)16436);
	}

	public EmptyRecord(BaseRecord t)
	{
		super(t);
	}
}
