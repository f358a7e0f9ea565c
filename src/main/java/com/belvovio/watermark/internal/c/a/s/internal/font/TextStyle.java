package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The operand stack of a charstring or DICT run (Adobe Type 1 Font Format 6, Type 2 Charstring
 * Format 3.1, CFF 4): numbers are pushed in reading order and taken from the top. An empty stack
 * gives 0.
 */
class TextStyle
{
	private double[] items = new double[48];
	private int count;

	public final void push(double value)
	{
		if (count == items.length)
		{
			items = java.util.Arrays.copyOf(items, count * 2);
		}
		items[count++] = value;
	}

	public final double pop()
	{
		return count == 0 ? 0 : items[--count];
	}

	public final void pushNumber(double value)
	{
		push(value);
	}

	public final double popNumber()
	{
		return pop();
	}

	/**
	 * The top operand, taken off the stack (DICT operators read their operands from the top down).
	 */
	public final double readNumber()
	{
		return pop();
	}

	/**
	 * The number of operands on the stack.
	 */
	public final int readCount()
	{
		return count;
	}

	public final double peek()
	{
		return count == 0 ? 0 : items[count - 1];
	}

	public final int size()
	{
		return count;
	}

	public final void clear()
	{
		count = 0;
	}
}
