/*
 * Record built only from an existing record, whose flags setter accepts nothing but zero.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public class PaddedCopyRecord extends AbstractRecord2
{
	public PaddedCopyRecord(BaseRecord t)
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
			// Thrown before the base setter runs, so the stored flags stay unchanged on rejection.
			throw new ArgumentOutOfRangeException("value");
		}

		super.setFlags(value);
	}
}
