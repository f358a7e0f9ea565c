package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The Private DICT of a CFF font (Adobe TN 5176, 15): the local subroutines and the default and
 * nominal widths of its charstrings. As an operator handler it takes the DICT's operators.
 */
class PrivateDict extends ContextBase
{
	public double defaultWidthX;
	public double nominalWidthX;
	private int subrsOffset = -1;
	private CffIndex subrs;

	PrivateDict(ParserContext context)
	{
		super(context);
	}

	@Override
	public void readOperator(String name)
	{
		if ("Subrs".equals(name))
		{
			subrsOffset = (int) getReader().readNumber();
		}
		else if ("defaultWidthX".equals(name))
		{
			defaultWidthX = getReader().readNumber();
		}
		else if ("nominalWidthX".equals(name))
		{
			nominalWidthX = getReader().readNumber();
		}
	}

	/**
	 * The width values.
	 */
	public final PrivateDict getWidths()
	{
		return this;
	}

	final int getSubrsOffset()
	{
		return subrsOffset;
	}

	public final CffIndex getSubrs()
	{
		return subrs;
	}

	final void setSubrs(CffIndex value)
	{
		subrs = value;
	}

	public final SubrBias getSubrBias()
	{
		return new SubrBias(subrs.getCount());
	}
}
