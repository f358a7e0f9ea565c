package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.util.TypeUtils;

/// <summary>
/// Models the area where the legend is drawn.
/// </summary>
class LegendLayout extends ChartLayout3
{
	/// <summary>
	/// The container of all legend entries
	/// </summary>
	private LegendBuilder legendHost;

	/// <summary>
	/// The legend key, if it is shown
	/// </summary>
	private LegendKey legendKey;

	/// <summary>
	/// The collection of all legend entries
	/// </summary>
	private LegendEntries legendEntries;

	/// <summary>
	/// Initializes a new instance of the LegendLayout class
	/// </summary>
	/// <param name="chart">The chart</param>
	LegendLayout (ChartModel chart)
	{
		legendHost = ( chart.getData ().getLegend ());
		legendEntries = new LegendEntries (chart.getParentChart (), legendHost);
		addChild (legendEntries);
		// The key exists only when the owner chart shows a legend key. Otherwise keySize stays 0
		// and arrangeContent places the entries directly.
		if ( legendHost.getDataTable ().getShowLegendKey ())
		{
			legendKey = new LegendKey (chart);
			addChild (legendKey);
		}
	}

	/// <summary>
	/// Sizes the legend key and the legend entries and sets the size of the legend.
	/// </summary>
	/// <param name="area">The remaining space in the chart area.</param>
	@Override
	protected void layoutContent (SizeValue area)
	{
		float keySize = 0;
		if (legendKey != null)
		{
			boolean legendOnRight = TypeUtils.castAs (getParent (), LegendOwner.class).isRightAligned ();

			// The key is measured in a box one horizontal padding high and wide, widened by 6 when
			// the legend is right-aligned. Example: font size 10 gives 7 by 7, or 13 by 7 on the
			// right.
			legendKey.measure (new SizeValue (legendOnRight ? (getHorizontalPadding () + 6f) : getHorizontalPadding (),
				getHorizontalPadding ()));
			keySize = legendKey.getWidth ();

			legendKey.arrange ();
		}

		// Measure the legend entries
		SizeValue innerArea = new SizeValue (area.getWidth () - keySize, area.getHeight ());

		// The entries get the width left after the key, and their desired height grows by one
		// vertical padding.
		FloatSize availableSize = legendEntries.getDesiredSize (innerArea).copy ();
		availableSize.setHeight (availableSize.getHeight () + getVerticalPadding ());
		legendEntries.measure (new SizeValue (availableSize.getWidth (), availableSize.getHeight ()));
		legendEntries.arrange ();

		// Vertical padding is added on both sides of the width, matching the left offset that
		// arrangeContent starts from. Example: font size 10, a key 7 wide and entries 80 wide give
		// 7 + 80 + 3 = 90.
		setWidth (keySize + legendEntries.getWidth () + getVerticalPadding () * 2);
		setHeight (legendEntries.getHeight ());
	}

	/// <summary>
	/// Arranges the legend key and the legend entries.
	/// </summary>
	@Override
	protected void arrangeContent (SizeValue area)
	{
		float keyPosX = getVerticalPadding ();

		if (legendKey != null)
		{
			// Requires at least one entry size. Example: a first entry 20 high and a key 8 high
			// give a top of 6.
			legendKey.setLeft (keyPosX);
			// Center the key on the first entry
			legendKey.setTop (legendEntries.getEntrySizes ()[0].getHeight () / 2 - legendKey.getHeight () / 2);

			keyPosX += legendKey.getWidth ();
		}

		legendEntries.setLeft (keyPosX);
	}

	/// <summary>
	/// The legend sets nothing in the object model.
	/// </summary>
	/// <param name="area">The total size of the chart.</param>
	@Override
	protected void applyToModel (SizeValue area)
	{
	}

	/// <summary>
	/// Gets the value to use as left and right legend padding
	/// </summary>
	/// <returns>The value to use as left and right legend padding</returns>
	final float getHorizontalPadding ()
	{
		return legendHost.getFont ().getEmSize () * 0.7f;
	}

	/// <summary>
	/// Gets the value to use as top and bottom legend padding
	/// </summary>
	/// <returns>The value to use as top and bottom legend padding</returns>
	final float getVerticalPadding ()
	{
		return legendHost.getFont ().getEmSize () * 0.15f;
	}

	/// <summary>
	/// Gets the single legendkey
	/// </summary>
	/// <returns>The single legendkey</returns>
	final LegendKey getLegendKey ()
	{
		return legendKey;
	}
}
