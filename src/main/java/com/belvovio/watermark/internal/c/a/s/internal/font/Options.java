package com.belvovio.watermark.internal.c.a.s.internal.font;

/** 
 Options for creating font types
*/
public class Options
{
	/**
	 * False unless the one-argument constructor sets it.
	 */
	private boolean enabled = false;

	public Options()
	{
	}

	public Options(boolean enabled)
	{
		this.enabled = enabled;
	}

	public final boolean isEnabled()
	{
		return enabled;
	}

	/**
	 * Whether hinting data is kept.
	 */
	public final boolean isHintingEnabled()
	{
		return enabled;
	}
}
