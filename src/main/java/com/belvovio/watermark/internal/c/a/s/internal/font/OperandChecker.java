package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Tells whether the operand stack of a Type 1 charstring holds the operands an operator takes.
 */
class OperandChecker extends StackValidator
{
	public OperandChecker(TextStyle stack)
	{
		super(stack);
	}
}
