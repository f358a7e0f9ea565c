/*
 * A tab stop whose position and alignment live in a TabStopData held by the inherited lazy value.
 * The constructor fills that value at once, and getTarget throws, so a stop cannot be built
 * lazily. Changing the position re-enters the stop into its owning TabStopCollection, which keys
 * stops by position.
 */
package com.belvovio.watermark.internal.chart.layout;

/**
 * Specifies an individual tab stop.
 * 
 */
public final class TabStop extends VersionedElement implements FormatContainer<TabStopData>, ITabStopInfo
{
	/**
	 * Initializes a new instance of the {@see TabStop} class.
	 * 
	 * @param position The position.
	 * @param alignment The alignment.
	 */
	public TabStop(double position, int alignment)
	{
		// No parent element is passed here; a collection is linked later through attach.
		super(null);
		getLazy().initialize();
		getLazy().setValue(new TabStopData(position, alignment));
	}

	@Override
	void refresh()
	{
	}

	@Override
	Object getTarget()
	{
		throw new com.belvovio.watermark.internal.exceptions.NotImplementedException(
				"Can not create Tab object with lazy initialization, use instant constructor instead.");
	}

	final TabStopData getStopData()
	{
		return (TabStopData)getLazy().getValue();
	}

	/**
	 * Gets tab position.
	 * 
	 */
	@Override
	public final double getPosition()
	{
		// With no data held, the shared default's position is reported instead.
		if (getLazy().hasValue())
		{
			return getStopData().getPosition();
		}
		return TabStopData.DEFAULT.getPosition();
	}

	/**
	 * Sets tab position.
	 * 
	 */
	public final void setPosition(double value)
	{
		getLazy().ensureValueIfChanged(TabStopData.DEFAULT.getPosition(), value);
		if (getLazy().hasValue())
		{
			// An unchanged position returns early, so the owning collection is not touched.
			if (getStopData().getPosition() == value)
			{
				return;
			}

			// With an owner, any stop already at the new position is removed before the data
			// changes, and this stop is added back afterwards under its new key.
			TabStopCollection q = (TabStopCollection)getParent();
			if (q != null)
			{
				q.removeAtPosition(value);
			}

			getStopData().setPosition(value);

			//need return back
			if (q != null)
			{
				q.addTabStop(this);
			}
		}

	}

	/**
	 * Gets tab alignment.
	 * 
	 */
	@Override
	public final int getAlignment()
	{
		if (getLazy().hasValue())
		{
			return getStopData().getAlignment();
		}
		return TabStopData.DEFAULT.getAlignment();
	}

	/**
	 * Orders stops by position only; the argument must be a TabStop or the cast throws.
	 */
	@Override
	public final int compareTo(Object obj)
	{
		return com.belvovio.watermark.internal.util.DoubleHelper.compare(this.getPosition(),
				((TabStop)obj).getPosition());
	}

	/**
	 * Makes sure the data exists before recording the owner; TabStopCollection passes null here on
	 * clear and removal.
	 */
	final void attach(TabStopCollection q)
	{
		getLazy().ensureValue();
		getStopData().setCollection(q);
	}
}
