/*
 * Abstract record base that adds no state or behavior beyond BaseRecord's constructors.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records2;

public abstract class AbstractRecord extends BaseRecord
{
	public AbstractRecord()
	{
	}

	protected AbstractRecord(BaseRecord t)
	{
		super(t);
	}
}
