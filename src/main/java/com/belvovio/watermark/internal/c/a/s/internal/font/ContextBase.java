package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Takes the operators of a parser: the parser pushes the operands onto its stack and hands each
 * operator name to add, which runs it.
 */
abstract class ContextBase
{
	private final ParserContext context;

	protected ContextBase(ParserContext context)
	{
		this.context = context;
	}

	public final ParserContext getContext()
	{
		return context;
	}

	/**
	 * The operands of the operator being run, taken from the top.
	 */
	public final TextStyle getReader()
	{
		return context.getStream();
	}

	public final void add(String name)
	{
		readOperator(name);
	}

	public abstract void readOperator(String name);
}
