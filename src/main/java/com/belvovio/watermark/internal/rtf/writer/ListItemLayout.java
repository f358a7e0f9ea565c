package com.belvovio.watermark.internal.rtf.writer;

/**
 * How a list item's paragraph is laid out once its label is known: the paragraph made for the
 * item, the indent of its list (the list's padding), the item's own padding, the room the label
 * takes up to the text, whether the label stands inside the first line (list-style-position
 * inside, CSS 2.1 12.5.1) or hangs outside it, and whether the label is hidden.
 */
final class ListItemLayout
{
	private final RtfNode paragraph;
	private final Length indentBase;
	private final Length padding;
	private final Length textOffset;
	private final boolean numberPositionInside;
	private final boolean invisibleNumbers;

	ListItemLayout(RtfNode paragraph, Length indentBase, Length padding, Length textOffset, boolean numberPositionInside,
		boolean invisibleNumbers)
	{
		this.paragraph = paragraph;
		this.indentBase = indentBase == null ? Length.AUTO : indentBase;
		this.padding = padding == null ? Length.AUTO : padding;
		this.textOffset = textOffset;
		this.numberPositionInside = numberPositionInside;
		this.invisibleNumbers = invisibleNumbers;
	}

	RtfNode getParagraph()
	{
		return paragraph;
	}

	/** Whether the label stands in the item's first line (inside) rather than hanging before it. */
	boolean isFirstLine()
	{
		return numberPositionInside;
	}

	/** The room the label takes up to the text. */
	Length getLeftIndent()
	{
		return textOffset;
	}

	/** The item's own padding (0 where the style gives none). */
	Length getPaddingWidth()
	{
		return padding.isAuto() ? new Length(0.0, false) : padding;
	}

	/** The list's indent (its padding; 0 where the style gives none). */
	Length getLeftMarginWidth()
	{
		return indentBase.isAuto() ? new Length(0.0, false) : indentBase;
	}

	/** Whether the item's label is still to come: a visible label and nothing yet in the item's paragraph. */
	boolean hasPendingMarker()
	{
		return !invisibleNumbers && paragraph instanceof BlockElement && ((BlockElement) paragraph).getFirstChild() == null;
	}
}
