package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The arguments a Type 1 callothersubr hands on (othersubrs 12 and 13, counter control). An empty
 * slot gives 0.
 */
class Slot
{
	private final TextStyle values = new TextStyle();

	public final void push(double value)
	{
		values.push(value);
	}

	public final void clear()
	{
		values.clear();
	}

	public final double getFirst()
	{
		return values.size() > 0 ? values.peek() : 0;
	}

	public final double getSecond()
	{
		if (values.size() < 2)
		{
			return 0;
		}
		double first = values.pop();
		double second = values.peek();
		values.push(first);
		return second;
	}
}
