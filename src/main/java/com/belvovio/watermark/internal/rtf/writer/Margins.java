package com.belvovio.watermark.internal.rtf.writer;

/**
 * The four margins of a box in points, each with whether a style set it, as the importer turns
 * them into a paragraph's indents and spacing.
 */
final class Margins
{
	private final double top;
	private final double right;
	private final double bottom;
	private final double left;
	private boolean topExplicit;
	private boolean rightExplicit;
	private boolean bottomExplicit;
	private boolean leftExplicit;

	Margins(double top, double right, double bottom, double left)
	{
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
	}

	/**
	 * The margins as the paragraph's own directions take them: its left and right indents are
	 * those at the start and end of its lines, its space before and after those before and after
	 * its first and last line. Right to left text starts at the right; in a vertical writing mode
	 * (1 vertical-rl, 2 vertical-lr) the lines run down, so they start at the top and follow each
	 * other leftwards (vertical-rl) or rightwards (vertical-lr).
	 */
	Margins forWritingMode(int writingMode, boolean rightToLeft)
	{
		Margins result;
		switch (writingMode)
		{
			case 1:
				result = new Margins(right, bottom, left, top);
				result.setExplicit(rightExplicit, bottomExplicit, leftExplicit, topExplicit);
				break;
			case 2:
				result = new Margins(left, bottom, right, top);
				result.setExplicit(leftExplicit, bottomExplicit, rightExplicit, topExplicit);
				break;
			default:
				if (rightToLeft)
				{
					result = new Margins(top, left, bottom, right);
					result.setExplicit(topExplicit, leftExplicit, bottomExplicit, rightExplicit);
				}
				else
				{
					result = new Margins(top, right, bottom, left);
					result.setExplicit(topExplicit, rightExplicit, bottomExplicit, leftExplicit);
				}
				break;
		}
		return result;
	}

	private void setExplicit(boolean top, boolean right, boolean bottom, boolean left)
	{
		topExplicit = top;
		rightExplicit = right;
		bottomExplicit = bottom;
		leftExplicit = left;
	}

	double getTop()
	{
		return top;
	}

	double getRight()
	{
		return right;
	}

	double getBottom()
	{
		return bottom;
	}

	double getLeft()
	{
		return left;
	}

	boolean isTopExplicit()
	{
		return topExplicit;
	}

	void setTopExplicit(boolean value)
	{
		topExplicit = value;
	}

	boolean isRightExplicit()
	{
		return rightExplicit;
	}

	void setRightExplicit(boolean value)
	{
		rightExplicit = value;
	}

	boolean isBottomExplicit()
	{
		return bottomExplicit;
	}

	void setBottomExplicit(boolean value)
	{
		bottomExplicit = value;
	}

	boolean isLeftExplicit()
	{
		return leftExplicit;
	}

	void setLeftExplicit(boolean value)
	{
		leftExplicit = value;
	}
}
