/*
 * Holds one text column's width and space after in twips and exposes them in points by dividing by
 * 20, so 1440 twips reads as 72.0. copy returns a field-by-field clone, and because both fields
 * are ints the copy changes independently.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class TextColumn implements Cloneable
{
	private int widthTwips;
	private int spaceAfterTwips;

	TextColumn()
	{
	}

	public double getWidth()
	{
		int widthTwips;
		return (widthTwips = this.widthTwips) / 20d;
	}

	public double getSpaceAfter()
	{
		int spaceAfterTwips;
		return (spaceAfterTwips = this.spaceAfterTwips) / 20d;
	}

	final TextColumn copy()
	{
		TextColumn copy;
		return copy = (TextColumn)memberwiseClone();
	}

	final int getWidthTwips()
	{
		return widthTwips;
	}

	final void setWidthTwips(int value)
	{
		widthTwips = value;
	}

	final int getSpaceAfterTwips()
	{
		return spaceAfterTwips;
	}

	final void setSpaceAfterTwips(int value)
	{
		spaceAfterTwips = value;
	}

	protected Object memberwiseClone()
	{
		try
        {
			// The class implements Cloneable, so Object.clone does not throw here; the catch only
			// meets the checked exception.
			return clone();
        }
		catch (CloneNotSupportedException e)
        {
			throw new IllegalStateException(e);
        }
	}
}
