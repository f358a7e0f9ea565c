package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Tells whether the operand stack holds the operands an operator takes.
 */
class StackValidator
{
	private final TextStyle stack;

	public StackValidator(TextStyle stack)
	{
		this.stack = stack;
	}

	public final boolean hasOneOperand()
	{
		return hasOperands(1);
	}

	public final boolean hasTwoOperands()
	{
		return hasOperands(2);
	}

	public final boolean hasOperands(int count)
	{
		return stack.size() >= count;
	}
}
