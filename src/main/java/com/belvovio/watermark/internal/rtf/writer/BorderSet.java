package com.belvovio.watermark.internal.rtf.writer;

/**
 * The four borders of a box in the order CSS gives its sides: top, right, bottom, left.
 */
public final class BorderSet
{
	private static final BorderSet EMPTY = new BorderSet(BorderLine.none(), BorderLine.none(), BorderLine.none(), BorderLine.none());

	private final BorderLine[] sides;

	BorderSet(BorderLine top, BorderLine right, BorderLine bottom, BorderLine left)
	{
		this.sides = new BorderLine[] {top, right, bottom, left};
	}

	/**
	 * No borders.
	 */
	static BorderSet empty()
	{
		return EMPTY;
	}

	/**
	 * The borders a style gives.
	 */
	static BorderSet of(CssStyle style)
	{
		return new BorderSet(BorderLine.of(style, "top"), BorderLine.of(style, "right"), BorderLine.of(style, "bottom"),
			BorderLine.of(style, "left"));
	}

	final BorderLine getTop()
	{
		return sides[0];
	}

	final BorderLine getRight()
	{
		return sides[1];
	}

	final BorderLine getBottom()
	{
		return sides[2];
	}

	final BorderLine getLeft()
	{
		return sides[3];
	}

	/**
	 * The border of a side: 0 top, 1 right, 2 bottom, 3 left.
	 */
	final BorderLine getSide(int side)
	{
		return sides[side];
	}

	/** Sets the borders of the format's sides to these, those that draw a line. */
	final void apply(BorderCollection borders)
	{
		if (getTop().isVisible())
			getTop().setBorder(borders.getTop());
		if (getRight().isVisible())
			getRight().setBorder(borders.getRight());
		if (getBottom().isVisible())
			getBottom().setBorder(borders.getBottom());
		if (getLeft().isVisible())
			getLeft().setBorder(borders.getLeft());
	}
}
