/*
 * Base for settings that choose among numbered modes, where some modes need data to be present
 * first. Setting a mode runs the subclass availability hook, then the data check, and only then
 * stores the value. A failed check therefore leaves the previous mode in place.
 */
package com.belvovio.watermark.internal.drawing.graphics.options;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.exceptions.ArgumentException;

public abstract class PageModeSettings
{
	private int[] pages;

	public int[] getPages() { return pages; }

	private Rectangle2 status = Rectangle2.getEmpty();

	public Rectangle2 getStatus() { return status; }

	private int mode = 3;

	public int getMode() { return mode; }

	/**
	 * Both checks run before the assignment, so an exception from either keeps the old mode.
	 */
	public void setMode(int value)
	{
		checkModeAvailability(value);
		checkModeData(value);
		mode = value;
	}

	private String[] pageTitles;

	private String[] outputLayersNames;

	public String[] getOutputLayersNames() { return outputLayersNames; }

	protected PageModeSettings()
	{
		// Mode 3 has no case in checkModeData, so only checkModeAvailability can reject it here.
		// That hook runs while the subclass's own fields are still uninitialised.
		setMode(3);
	}

	/**
	 Provides a hook for settings classes validating whether using the specified mode is allowed
	 */
	protected void checkModeAvailability(int mode)
	{
	}

	private void checkModeData(int mode)
	{
		// Modes 0 and 2 need a non-empty pages array, and mode 1 needs non-empty page titles. Any
		// other value passes this check.
		switch (mode)
		{
			case 0:
			case 2:
				if (pages == null || pages.length == 0)
				{
					throw new ArgumentException("Pages array must be initialized before mode is changes to Pages");
				}
				break;
			case 1:
				if (pageTitles == null || pageTitles.length == 0)
				{
					throw new ArgumentException("PageTitles array must be initialized before mode is changes to Titles");
				}
				break;
		}
	}
}
