package com.belvovio.watermark.internal.rtf.writer;

/**
 * Shape facts the HTML export needs: which shapes' outline a CSS border can stand for, and the
 * border line of a shape's dash style.
 */
final class ShapeTypeHelper
{
	private ShapeTypeHelper()
	{
	}

	/**
	 * Whether the shape's outline is its box, so a CSS border of the element draws it: a
	 * rectangle (MSOSPT 1), a picture frame (75) or a text box (202).
	 */
	static boolean hasBorderSupport(int shapeType)
	{
		return shapeType == 1 || shapeType == 75 || shapeType == 202;
	}

	/**
	 * The border line style (MS-DOC brcType) of a line's dashing (MS-ODRAW MSOLINEDASHING): solid
	 * single (1), dots (6), dashes (22 small gaps, 7 large gaps), dash-dot (8), dash-dot-dot (9).
	 */
	static int toLineStyle(int dashStyle)
	{
		switch (dashStyle)
		{
			case 2:
			case 5:
				return 6;
			case 1:
			case 6:
				return 22;
			case 7:
				return 7;
			case 3:
			case 8:
			case 9:
				return 8;
			case 4:
			case 10:
				return 9;
			default:
				return 1;
		}
	}
}
