package com.belvovio.watermark.internal.rtf.writer;

/**
 * A length in points as the HTML importer's list layout takes it, or auto (a length the style
 * leaves to the layout, which counts as 0 in sums).
 */
final class Length
{
	private final double value;
	private final boolean auto;

	Length(double value, boolean auto)
	{
		this.value = auto ? 0.0 : value;
		this.auto = auto;
	}

	static final Length AUTO = new Length(0.0, true);

	double getValue()
	{
		return value;
	}

	boolean isAuto()
	{
		return auto;
	}

	static Length add(Length a, Length b)
	{
		return new Length(a.value + b.value, false);
	}

	static Length subtract(Length a, Length b)
	{
		return new Length(a.value - b.value, false);
	}

	static Length negate(Length a)
	{
		return new Length(-a.value, false);
	}
}
