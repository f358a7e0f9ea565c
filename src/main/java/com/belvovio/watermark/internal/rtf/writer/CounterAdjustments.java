package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The counter-reset and counter-increment of a style (CSS 2.1, 12.4): counter names, each with an
 * optional integer (0 for a reset, 1 for an increment where none is given); the resets apply
 * before the increments.
 */
final class CounterAdjustments
{
	private final ArrayList<Object[]> resets;
	private final ArrayList<Object[]> increments;

	private CounterAdjustments(ArrayList<Object[]> resets, ArrayList<Object[]> increments)
	{
		this.resets = resets;
		this.increments = increments;
	}

	static CounterAdjustments fromStyle(CssStyle style)
	{
		return new CounterAdjustments(parse(style == null ? null : style.getProperty("counter-reset"), 0),
			parse(style == null ? null : style.getProperty("counter-increment"), 1));
	}

	private static ArrayList<Object[]> parse(CssProperty property, int defaultValue)
	{
		ArrayList<Object[]> result = new ArrayList<Object[]>();
		if (property == null)
		{
			return result;
		}
		Object[] last = null;
		for (CssValue value : property.getValues())
		{
			String text = value.toString();
			if (value instanceof CssLength && ((CssLength) value).getUnit() == 0 && last != null)
			{
				last[1] = Integer.valueOf((int) ((CssLength) value).getValue());
			}
			else if (!"none".equalsIgnoreCase(text))
			{
				last = new Object[] {text, Integer.valueOf(defaultValue)};
				result.add(last);
			}
		}
		return result;
	}

	void applyTo(CounterState counters)
	{
		for (Object[] reset : resets)
		{
			counters.reset((String) reset[0], (Integer) reset[1]);
		}
		for (Object[] increment : increments)
		{
			counters.increment((String) increment[0], (Integer) increment[1]);
		}
	}
}
