/*
 * Record with a fixed default type code whose flags setter rejects any nonzero value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public class PaddedShortRecord extends AbstractRecord2
{
	public PaddedShortRecord()
	{
		// The copy constructor skips this step and keeps the source record's type instead.
		setType((short)16386);
	}

	public PaddedShortRecord(BaseRecord t)
	{
		super(t);
	}

	@Override
	public short getFlags()
	{
		return super.getFlags();
	}

	// Flags must be 0 for this record.
	@Override
	public void setFlags(short value)
	{
		if (value != 0)
		{
			throw new ArgumentOutOfRangeException("value");
		}

		super.setFlags(value);
	}
}
