package com.belvovio.watermark.internal.rtf.writer;

/**
 * The value of an @page rule's size property (CSS Paged Media 3, 7.1): a width and a height, or
 * an orientation alone (0 auto, 1 landscape, 2 portrait), or both.
 */
final class PageSizeValue extends CssValue
{
	private final CssValue width;
	private final CssValue height;
	private final int orientation;

	PageSizeValue(String text, CssValue width, CssValue height, int orientation)
	{
		super(text);
		this.width = width;
		this.height = height;
		this.orientation = orientation;
	}

	/**
	 * The value of size's text: "auto", "landscape", "portrait", one length for a square page or two
	 * for width and height, each with an orientation after them; null for another value.
	 */
	static PageSizeValue parse(String text)
	{
		String[] parts = text.trim().split("\\s+");
		CssValue width = null;
		CssValue height = null;
		int orientation = 0;
		for (String part : parts)
		{
			if ("landscape".equalsIgnoreCase(part))
				orientation = 1;
			else if ("portrait".equalsIgnoreCase(part))
				orientation = 2;
			else if ("auto".equalsIgnoreCase(part))
				orientation = 0;
			else
			{
				CssValue length = CssStyle.parseValue(part);
				if (!(length instanceof CssLength))
					return null;
				if (width == null)
					width = length;
				else if (height == null)
					height = length;
				else
					return null;
			}
		}
		if (width != null && height == null)
			height = width;
		return new PageSizeValue(text, width, height, orientation);
	}

	CssValue getWidth()
	{
		return width;
	}

	CssValue getHeight()
	{
		return height;
	}

	int getOrientation()
	{
		return orientation;
	}
}
