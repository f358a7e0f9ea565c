package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * The arithmetic operators of Type 2 charstrings (Type 2 Charstring Format 4.3). A division by
 * zero gives 0.
 */
final class PsMath
{
	private PsMath()
	{
	}

	static double abs(double a)
	{
		return Math.abs(a);
	}

	static double add(double a, double b)
	{
		return a + b;
	}

	static double sub(double a, double b)
	{
		return a - b;
	}

	static double div(double a, double b)
	{
		return b == 0 ? 0 : a / b;
	}

	static double neg(double a)
	{
		return -a;
	}

	static double mul(double a, double b)
	{
		return a * b;
	}

	static double sqrt(double a)
	{
		return a < 0 ? 0 : Math.sqrt(a);
	}
}
