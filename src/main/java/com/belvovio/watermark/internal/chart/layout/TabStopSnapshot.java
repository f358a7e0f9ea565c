/*
 * An immutable copy of a tab stop's position and alignment, taken once when it is constructed.
 */
package com.belvovio.watermark.internal.chart.layout;

public final class TabStopSnapshot implements ITabStopInfo
{
	TabStopSnapshot(ITabStopInfo info)
	{
		this.alignment = info.getAlignment();
		this.position = info.getPosition();
	}

	@Override
	public double getPosition()
	{
		return this.position;
	}

	private double position;

	@Override
	public int getAlignment()
	{
		return this.alignment;
	}

	private int alignment;

	/**
	 * Orders by position; the argument must be an ITabStop.
	 */
	@Override
	public int compareTo(Object value)
	{
		return Double.compare(getPosition(),
				((ITabStop)value).getPosition());
	}
}
