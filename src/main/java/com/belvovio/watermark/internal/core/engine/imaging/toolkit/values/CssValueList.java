package com.belvovio.watermark.internal.core.engine.imaging.toolkit.values;

/**
 * An ordered list of CSS values (DOM Level 2 Style, CSSValueList), shown separated by spaces.
 */
public class CssValueList extends CssValue
{
	private final CssValue[] items;

	public CssValueList(CssValue[] items)
	{
		this.items = items.clone();
	}

	public int getLength()
	{
		return items.length;
	}

	/** The value at the index, or null past the end (CSSValueList.item). */
	public CssValue getItem(int index)
	{
		return index >= 0 && index < items.length ? items[index] : null;
	}

	@Override
	public String getDisplayText()
	{
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < items.length; i++)
		{
			if (i > 0)
			{
				text.append(' ');
			}
			text.append(items[i].getDisplayText());
		}
		return text.toString();
	}
}
