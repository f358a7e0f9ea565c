package com.belvovio.watermark.internal.rtf.writer;

/**
 * A CSS length or percentage: its number and its unit (0 a plain number, 1 percent, 2 em, 3 ex,
 * 4 pt, 5 cm, 6 px, 7 mm, 8 in, 9 pc).
 */
final class CssLength extends CssValue
{
	private static final String[] UNIT_NAMES = {"", "%", "em", "ex", "pt", "cm", "px", "mm", "in", "pc"};

	private final double value;
	private final int unit;

	CssLength(double value, int unit)
	{
		super(format(value, unit));
		this.value = value;
		this.unit = unit;
	}

	final double getValue()
	{
		return value;
	}

	final int getUnit()
	{
		return unit;
	}

	private static String format(double value, int unit)
	{
		String number = value == Math.rint(value) ? Long.toString((long) value) : Double.toString(value);
		return number + (unit >= 0 && unit < UNIT_NAMES.length ? UNIT_NAMES[unit] : "");
	}

	@Override
	int getValueType()
	{
		return 4;
	}
}
