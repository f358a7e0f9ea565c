/*
 * Static numeric helpers shaped like a .NET-style Math API. They cover min, max and abs variants
 * that propagate NaN or reject overflow, a ceiling built on floor, and several rounding overloads.
 * Every round(double...) overload returns infinity and NaN unchanged first. With zero digits,
 * rounding goes to the half-even round(double) or to the away-from-zero branch of round(double,
 * short); other digit counts go through roundScaled, which rounds in Decimal and converts back.
 * Decimal rounding uses roundHalfEven for mode 0 and roundHalfAway for mode 1, and any other mode
 * throws ArgumentException. The trigonometric, root and exponential members delegate straight to
 * java.lang.Math.
 */
package com.belvovio.watermark.internal.dotnet.ms.system;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.OverflowException;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.system.MidpointRounding;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.system.Decimal;

public final class MathHelper
{
	public static double abs(double value)
	{
		// -0.0 is not below zero, so it comes back as -0.0; NaN also passes through unchanged.
		return value < 0 ? -value : value;
	}

	public static float abs(float value)
	{
		return value < 0 ? -value : value;
	}

	public static int abs(int value)
	{
		// Integer.MIN_VALUE has no positive int counterpart, because negating it wraps back to
		// itself, so it is rejected instead.
		if (value == Integer.MIN_VALUE)
		{
			throw new OverflowException("Value is too small.");
		}

		return value < 0 ? -value : value;
	}

	public static double ceiling(double a)
	{
		if (Double.isInfinite(a) || Double.isNaN(a))
		{
			return a;
		}

		// 2.3 has floor 2.0, which differs from it, so the result is 3.0; -2.3 has floor -3.0 and
		// gives -2.0; 4.0 equals its floor and stays 4.0.
		double floor = floor(a);

		return (floor != a) ? (floor + 1.0) : floor;
	}

	public static double floor(double a)
	{
		return Math.floor(a);
	}

	public static int divRem(int a, int b, int[] result)
	{
		// Java's % and / truncate toward zero, so a = -7, b = 2 stores remainder -1 and returns
		// -3. If b = 0, the % throws ArithmeticException before result[0] is written. result needs
		// at least one slot.
		result[0] = a % b;
		return a / b;
	}

	/**
	 * The quotient rounded up toward positive infinity: a = 7, b = 2 returns 4; a = -7, b = 2
	 * returns -3. b = 0 throws ArithmeticException.
	 */
	public static int ceilDiv(int a, int b)
	{
		// Negating both the numerator and the floored quotient turns rounding down into rounding
		// up: for 7 and 2, floorDiv(-7, 2) is -4, which negates to 4.
		return -Math.floorDiv(-a, b);
	}

	public static byte max(byte val1, byte val2)
	{
		// Masking with 0xff compares the bytes as unsigned 0..255, so (byte) 0x80, read as 128,
		// beats 127; on a tie val2 is returned.
		return (val1 & 0xff) > (val2 & 0xff) ? val1 : val2;
	}

	public static double max(double val1, double val2)
	{
		// Either NaN yields NaN. Otherwise a tie returns val2, which only shows when comparing 0.0
		// with -0.0.
		if (Double.isNaN(val1) || Double.isNaN(val2))
		{
			return Double.NaN;
		}

		return (val1 > val2) ? val1 : val2;
	}

	public static float max(float val1, float val2)
	{
		if (Float.isNaN(val1) || Float.isNaN(val2))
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
		if (Double.isNaN(val1) || Double.isNaN(val2))
		{
			return Double.NaN;
		}

		return (val1 < val2) ? val1 : val2;
	}

	public static float min(float val1, float val2)
	{
		if (Float.isNaN(val1) || Float.isNaN(val2))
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

	public static Decimal roundHalfEven(Decimal value)
	{
		// Splitting into the floor and a fraction in [0, 1) makes negatives round from below too.
		// For 2.5 the floor 2 halves with no remainder and stays 2; 3.5 has 3/2 = 1.5, whose 0.5
		// doubles to 1, so the result is 4; -2.5 has floor -3, which is odd, so the result is -2.
		Decimal integralPart = Decimal.floor(value);
		Decimal fractionalPart = Decimal.subtract(value, integralPart);

		// an exact half goes up only when the integral part is odd
		if (Decimal.equalTo(fractionalPart, new Decimal("0.5")) && (Decimal.notEqualTo(Decimal.multiply(new Decimal("2.0"), Decimal.subtract(Decimal.divide(integralPart, new Decimal("2.0")), Decimal.floor(Decimal.divide(integralPart, new Decimal("2.0")))))
				, new Decimal("0.0"))))
		{
			integralPart = Decimal.increment(integralPart);
		}
		else if (Decimal.greaterThan(fractionalPart, new Decimal("0.5")))
		{
			// A fraction above one half always moves up from the floor, whatever the parity.
			integralPart = Decimal.increment(integralPart);
		}

		return integralPart;
	}

	public static Decimal roundDecimal(Decimal value, short mode)
	{
		// Only 0 and 1 are accepted; for a rejected mode the message is built from
		// EnumHelper.getName on that mode.
		if (mode != 0 && mode != 1)
		{
			throw new ArgumentException(Strings.concat(new String[]{"The value '", EnumHelper.getName(MidpointRounding.class, mode), "' is not valid for this usage of the type MidpointRounding."}), "mode");
		}

		if (mode == 0)
		{
			return roundHalfEven(value);
		}

		return roundHalfAway(value);
	}

	static Decimal roundHalfAway(Decimal value)
	{
		Decimal integralPart = Decimal.floor(value);
		Decimal fractionalPart = Decimal.subtract(value, integralPart);

		// A nonnegative floor with a fraction of exactly 0.5 goes up, so 2.5 becomes 3. A negative
		// floor goes up only above 0.5: -2.5 has floor -3 and fraction 0.5 and stays at -3, away
		// from zero, while -2.4 has fraction 0.6 and becomes -2.
		if (Decimal.greaterThanOrEqual(integralPart, Decimal.fromInt(0)) && Decimal.greaterThanOrEqual(fractionalPart, new Decimal("0.5")))
		{
			integralPart = Decimal.increment(integralPart);
		}
		else if (Decimal.lessThan(integralPart, Decimal.fromInt(0)) && Decimal.greaterThan(fractionalPart, new Decimal("0.5")))
		{
			integralPart = Decimal.increment(integralPart);
		}

		return integralPart;
	}

	public static double round(double value)
	{
		if (Double.isInfinite(value) || Double.isNaN(value))
		{
			return value;
		}

		// Zero is returned as given, so -0.0 keeps its sign.
		if (value == 0.0)
		{
			return value;
		}

		double rounded1 = floor(value);
		double rounded2 = ceiling(value);

		// Equal distances to both neighbours mean an exact half, and the even neighbour wins. 2.5
		// has floor 2, which is even, and gives 2; 3.5 gives 4; -2.5 has floor -3, whose remainder
		// has abs 1, and gives -2.
		if (abs(rounded2 - value) == abs(rounded1 - value))
		{
			return (abs(rounded1 % 2) == 1) ?
					rounded2 : rounded1;
		}

		// Otherwise the nearer neighbour wins: 2.4 gives 2 and 2.6 gives 3.
		return (abs(rounded2 - value) > abs(rounded1 - value)) ?
				rounded1 : rounded2;
	}

	/**
	 * Only 0 to 15 digits are accepted. 0 takes the half-even path above, and the rest scale
	 * through Decimal in mode 0.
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
			throw new ArgumentException(Strings.concat(new String[]{"The value '", EnumHelper.getName(MidpointRounding.class, mode), "' is not valid for this usage of the type MidpointRounding."}), "mode");
		}

		if (mode == 0)
		{
			return round(value);
		}

		// Away from zero: 2.5 becomes floor(3.0) = 3 and -2.5 becomes ceiling(-3.0) = -3; 0.0 and
		// -0.0 take the second branch, and ceiling(-0.5) gives 0.0.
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
			throw new ArgumentException(Strings.concat(new String[]{"The value '", EnumHelper.getName(MidpointRounding.class, mode), "' is not valid for this usage of the type MidpointRounding."}), "mode");
		}

		if (digits == 0)
		{
			return round(value, mode);
		}

		return roundScaled(value, digits, mode);
	}

	private static double roundScaled(double value, int digits, short mode)
	{
		return Decimal.toDouble(Decimal.round(Decimal.fromDouble(value), digits, mode));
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

	public static double pow(double x, double y)
	{
		// A NaN base returns NaN for every exponent, including 0, where Math.pow would return 1.0.
		if (Double.isNaN(x))
		{
			return Double.NaN;
		}

		return Math.pow(x, y);
	}

	public static double sqrt(double value)
	{
		return Math.sqrt(value);
	}

	public static double acos(double d)
	{
		return Math.acos(d);
	}

	public static double atan(double d)
	{
		return Math.atan(d);
	}

	public static double tan(double a)
	{
		return Math.tan(a);
	}

	public static double exp(double d)
	{
		return Math.exp(d);
	}

	/** -1, 0 or 1 by the sign of the value; NaN has no sign and throws. */
	public static int sign(double value)
	{
		if (Double.isNaN(value))
			throw new ArithmeticException("Function does not accept floating point Not-a-Number values.");
		// Both 0.0 and -0.0 give 0.
		return value > 0 ? 1 : (value < 0 ? -1 : 0);
	}

	public static int signum(double value)
	{
		return sign(value);
	}

	/**
	 * Unlike max(double, double), Math.max ranks 0.0 above -0.0 in either order; both return NaN
	 * when either argument is NaN.
	 */
	public static double maxDouble(double a, double b)
	{
		return Math.max(a, b);
	}

	public static int minInt(int a, int b)
	{
		return Math.min(a, b);
	}

	public static double minDouble(double a, double b)
	{
		return Math.min(a, b);
	}

	/** The absolute value of an integer (a byte or short widens to it). */
	public static int absInt(int value)
	{
		// Math.abs returns Integer.MIN_VALUE for Integer.MIN_VALUE, where abs(int) above throws
		// OverflowException.
		return Math.abs(value);
	}

	/** The value as the nearest float, converted as TypeUtils.toFloat converts a value of that type code. */
	public static float roundToFloat(double value, int typeCode)
	{
		return com.belvovio.watermark.internal.util.TypeUtils.toFloat(value, typeCode);
	}

	public static long minLong(long a, long b)
	{
		return Math.min(a, b);
	}
	/** Rounds to the nearest integer, a half to the even neighbour (as Math.rint). */
	public static double roundToEven(double value)
	{
		return Math.rint(value);
	}
}
