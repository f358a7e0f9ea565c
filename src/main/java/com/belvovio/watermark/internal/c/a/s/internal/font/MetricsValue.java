package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The Metrics entry of a Type 1 font dictionary, as its text.
 */
class MetricsValue
{
	private String value;

	public final String getValue()
	{
		return value;
	}

	public final void setValue(String value)
	{
		this.value = value;
	}
}
