package com.belvovio.watermark.internal.dotnet.ms.system;

public final class MathHelper
{
	/**
	 * -0.0 is not below 0, so it comes back unchanged; NaN also comes back as NaN.
	 */
	public static double abs(double value)
	{
		return value < 0 ? -value : value;
	}

	public static float abs(float value)
	{
		return value < 0 ? -value : value;
	}

	/**
	 * Integer.MIN_VALUE has no positive int counterpart, since negating it leaves it negative, so
	 * it throws instead.
	 */
	public static int abs(int value)
	{
		if (value == Integer.MIN_VALUE)
		{
			throw new OverflowException("Value is too small.");
		}

		return value < 0 ? -value : value;
	}

	/**
	 * Infinities and NaN pass through; otherwise a non-integral value goes one above its floor,
	 * e.g. -1.5 gives floor -2 and then -1.
	 */
	public static double ceiling(double a)
	{
		if (Double.isInfinite(a) || Double.isNaN(a))
		{
			return a;
		}

		double floor = floor(a);

		return (floor != a) ? (floor + 1.0) : floor;
	}

	public static double floor(double a)
	{
		return Math.floor(a);
	}

	/**
	 * Both parts truncate toward zero: a = -7, b = 2 returns -3 and stores -1 in result[0]. b = 0
	 * throws ArithmeticException.
	 */
	public static int divRem(int a, int b, int[] result)
	{
		result[0] = a % b;
		return a / b;
	}

	/**
	 * Compares as unsigned 0 to 255, so (byte) 0x80 beats 0x7F.
	 */
	public static byte max(byte val1, byte val2)
	{
		return (val1 & 0xff) > (val2 & 0xff) ? val1 : val2;
	}

	/**
	 * Without the NaN check, a NaN val1 fails val1 > val2 and the ternary would return val2.
	 */
	public static double max(double val1, double val2)
	{
		if (DoubleMath.isNaN(val1) || DoubleMath.isNaN(val2))
		{
			return Double.NaN;
		}

		return (val1 > val2) ? val1 : val2;
	}

	public static float max(float val1, float val2)
	{
		if (FloatMath.isNaN(val1) || FloatMath.isNaN(val2))
		{
			return Float.NaN;
		}

		return (val1 > val2) ? val1 : val2;
	}

	public static int max(int val1, int val2)
	{
		return val1 > val2 ? val1 : val2;
	}

	public static long max(long val1, long val2)
	{
		return val1 > val2 ? val1 : val2;
	}

	public static double min(double val1, double val2)
	{
		if (DoubleMath.isNaN(val1) || DoubleMath.isNaN(val2))
		{
			return Double.NaN;
		}

		return (val1 < val2) ? val1 : val2;
	}

	public static float min(float val1, float val2)
	{
		if (FloatMath.isNaN(val1) || FloatMath.isNaN(val2))
		{
			return Float.NaN;
		}

		return (val1 < val2) ? val1 : val2;
	}

	public static int min(int val1, int val2)
	{
		return val1 < val2 ? val1 : val2;
	}

	public static long min(long val1, long val2)
	{
		return val1 < val2 ? val1 : val2;
	}

	/**
	 * The fraction is always in [0, 1) because floor is taken first. Examples: 2.5 gives 2, 3.5
	 * gives 4, -2.5 gives floor -3, which is odd, so -2.
	 */
	public static Nullable2 roundHalfEven(Nullable2 value)
	{
		Nullable2 integralPart = Nullable2.floor(value);
		Nullable2 fractionalPart = Nullable2.subtract(value, integralPart);

		// an exact half goes up only when the integral part is odd
		if (Nullable2.equalTo(fractionalPart, new Nullable2("0.5")) && (Nullable2.notEqualTo(Nullable2.multiply(new Nullable2("2.0"), Nullable2.subtract(Nullable2.divide(integralPart, new Nullable2("2.0")), Nullable2.floor(Nullable2.divide(integralPart, new Nullable2("2.0")))))
				, new Nullable2("0.0"))))
		{
			integralPart = Nullable2.increment(integralPart);
		}
		else if (Nullable2.greaterThan(fractionalPart, new Nullable2("0.5")))
		{
			integralPart = Nullable2.increment(integralPart);
		}

		return integralPart;
	}

	/**
	 * Mode 0 rounds half to even and mode 1 half away from zero; any other mode throws.
	 */
	public static Nullable2 roundDecimal(Nullable2 value, short mode)
	{
		if (mode != 0 && mode != 1)
		{
			throw new ArgumentException(StringHelper.concat(new String[]{"The value '", EnumHelper.getName(BulletFormat.class, mode), "' is not valid for this usage of the type MidpointRounding."}), "mode");
		}

		if (mode == 0)
		{
			return roundHalfEven(value);
		}

		return roundHalfAway(value);
	}

	/**
	 * For negatives the fraction is measured up from the floor, so a tie stays on the floor, which
	 * is away from zero: -2.5 gives -3, -2.4 gives -2, 2.5 gives 3.
	 */
	static Nullable2 roundHalfAway(Nullable2 value)
	{
		Nullable2 integralPart = Nullable2.floor(value);
		Nullable2 fractionalPart = Nullable2.subtract(value, integralPart);

		if (Nullable2.greaterThanOrEqual(integralPart, Nullable2.fromInt(0)) && Nullable2.greaterThanOrEqual(fractionalPart, new Nullable2("0.5")))
		{
			integralPart = Nullable2.increment(integralPart);
		}
		else if (Nullable2.lessThan(integralPart, Nullable2.fromInt(0)) && Nullable2.greaterThan(fractionalPart, new Nullable2("0.5")))
		{
			integralPart = Nullable2.increment(integralPart);
		}

		return integralPart;
	}

	/**
	 * Ties go to the even neighbour: 2.5 gives 2, 3.5 gives 4, and -2.5 gives -2 because -3 % 2
	 * has magnitude 1.
	 */
	public static double round(double value)
	{
		if (Double.isInfinite(value) || Double.isNaN(value))
		{
			return value;
		}

		// Both 0.0 and -0.0 are returned as given.
		if (value == 0.0)
		{
			return value;
		}

		double rounded1 = floor(value);
		double rounded2 = ceiling(value);

		if (abs(rounded2 - value) == abs(rounded1 - value))
		{
			return (abs(rounded1 % 2) == 1) ?
					rounded2 : rounded1;
		}

		return (abs(rounded2 - value) > abs(rounded1 - value)) ?
				rounded1 : rounded2;
	}

	/**
	 * Only 0 to 15 digits are accepted. 0 takes the half-even path above, and the rest scale
	 * through Nullable2 in mode 0.
	 */
	public static double round(double value, int digits)
	{
		if (Double.isInfinite(value) || Double.isNaN(value))
		{
			return value;
		}

		if (digits < 0 || digits > 15)
		{
			throw new ArgumentOutOfRangeException("Value is too small or too big.");
		}

		if (digits == 0)
		{
			return round(value);
		}

		return roundScaled(value, digits, (short) 0);
	}

	public static double round(double value, short mode)
	{
		if (Double.isInfinite(value) || Double.isNaN(value))
		{
			return value;
		}

		if (mode != 0 && mode != 1)
		{
			throw new ArgumentException(StringHelper.concat(new String[]{"The value '", EnumHelper.getName(BulletFormat.class, mode), "' is not valid for this usage of the type MidpointRounding."}), "mode");
		}

		if (mode == 0)
		{
			return round(value);
		}

		// Half away from zero: 2.5 becomes floor(3.0) = 3, and -2.5 becomes ceiling(-3.0) = -3.
		if (value > 0.0)
		{
			return floor(value + 0.5);
		}

		return ceiling(value - 0.5);
	}

	public static double round(double value, int digits, short mode)
	{
		if (Double.isInfinite(value) || Double.isNaN(value))
		{
			return value;
		}

		if (mode != 0 && mode != 1)
		{
			throw new ArgumentException(StringHelper.concat(new String[]{"The value '", EnumHelper.getName(BulletFormat.class, mode), "' is not valid for this usage of the type MidpointRounding."}), "mode");
		}

		// 0 digits delegates to round(value, mode); any other count goes to roundScaled.
		if (digits == 0)
		{
			return round(value, mode);
		}

		return roundScaled(value, digits, mode);
	}

	private static double roundScaled(double value, int digits, short mode)
	{
		return Nullable2.toDouble(Nullable2.round(Nullable2.fromDouble(value), digits, mode));
	}

	public static double sin(double value)
	{
		return Math.sin(value);
	}

	public static double cos(double value)
	{
		return Math.cos(value);
	}

	public static double atan2(double y, double x)
	{
		return Math.atan2(y, x);
	}

	/**
	 * A NaN base gives NaN even for exponent 0, where Math.pow would return 1.0.
	 */
	public static double pow(double x, double y)
	{
		if (DoubleMath.isNaN(x))
		{
			return Double.NaN;
		}

		return Math.pow(x, y);
	}

	public static double sqrt(double value)
	{
		return Math.sqrt(value);
	}
}
