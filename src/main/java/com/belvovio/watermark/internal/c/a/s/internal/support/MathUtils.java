/*
 * Static numeric helpers: overflow-checked absolute values, NaN-aware minimum and maximum,
 * unsigned comparisons, several rounding families, and thin wrappers over java.lang.Math. Rounding
 * goes through a few workers: roundToEven for whole numbers with ties to even, floor(d + 0.5) or
 * ceiling(d - 0.5) for ties away from zero, and roundDecimalAt through Decimal when digits are
 * requested. A short mode chooses the tie rule, 0 for to-even and 1 for away-from-zero; any other
 * value throws ArgumentException naming it via EnumBase.getName.
 */
package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.ArithmeticFailureException;
import com.belvovio.watermark.internal.exceptions.OverflowException;
import com.belvovio.watermark.internal.system.Decimal;
import com.belvovio.watermark.internal.system.DoubleExtensions;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.system.MidpointRounding;
import com.belvovio.watermark.internal.util.StringHelper;

public final class MathUtils {
    /**
     * NaN and -0.0 fail the comparison and are returned unchanged.
     */
    public static double abs(double arg) {
        return (arg < 0.0D) ? -arg : arg;
    }


    public static float absFloat(float arg) {
        return (arg < 0.0F) ? -arg : arg;
    }


    public static int absInt(int arg) {
        // -Integer.MIN_VALUE overflows back to itself, so it has no absolute value in int and is
        // rejected.
        if (arg == Integer.MIN_VALUE)
            throw new OverflowException("Value is too small.");
        return (arg < 0) ? -arg : arg;
    }


    public static long absLong(long arg) {
        if (arg == Long.MIN_VALUE)
            throw new OverflowException("Value is too small.");
        return (arg < 0L) ? -arg : arg;
    }


    /**
     * Adds one to the floor for non-integral input: 2.3 floors to 2 and becomes 3, and -2.3 floors
     * to -3 and becomes -2. Integral values return their floor, which equals them.
     */
    public static double ceiling(double arg) {
        if (Double.isInfinite(arg) || Double.isNaN(arg))
            return arg;
        double floor = floor(arg);
        if (floor != arg)
            floor++;
        return floor;
    }
    
    
    public static double floor(double arg) {
        return Math.floor(arg);
    }
    

    /**
     * Uses Java's truncating division, so the remainder takes the sign of the dividend: divRem(-7,
     * 2, r) returns -3 and sets r[0] to -1. b of 0 throws ArithmeticException before anything is
     * written.
     */
    public static int divRem(int a, int b, int[] remainder) {
        remainder[0] = a % b;
        return a / b;
    }


    public static double logBase(double a, double base) {
        // log(1) is 0, so base 1 returns NaN instead of dividing by zero.
        if (base == 1.0D)
            return Double.NaN;
        double res = log(a) / log(base);
        // -0.0 equals 0.0, so a negative zero, such as log(1) divided by the log of a base below
        // 1, is returned as positive zero.
        if (res == 0.0D)
            return 0.0D;
        return res;
    }


    public static byte maxUnsignedByte(byte val1, byte val2) {
        // Masks both values to 0..255, so (byte) -1, read as 255, wins over 1; the original byte
        // is returned.
        return (((val1 & 0xFF) > (val2 & 0xFF)) ? val1 : val2);
    }


    public static double maxDouble(double val1, double val2) {
        // Returns NaN if either input is NaN; a bare comparison would instead return val2 when
        // val1 is NaN. Equal values return val2.
        return (DoubleExtensions.isNaN(val1) || DoubleExtensions.isNaN(val2))
                ? Double.NaN : ((val1 > val2) ? val1 : val2);
    }


    public static float maxFloat(float val1, float val2) {
        return (FloatExtensions.isNaN(val1) || FloatExtensions.isNaN(val2))
                ? Float.NaN : ((val1 > val2) ? val1 : val2);
    }


    public static int maxInt(int val1, int val2) {
        return (val1 > val2) ? val1 : val2;
    }

    /** Same as {@link #maxInt(int, int)}. */
    public static int max(int val1, int val2) {
        return maxInt(val1, val2);
    }

    /** Same as {@link #maxDouble(double, double)}. */
    public static double max(double val1, double val2) {
        return maxDouble(val1, val2);
    }


    public static long maxLong(long val1, long val2) {
        return (val1 > val2) ? val1 : val2;
    }


    public static short maxShort(short val1, short val2) {
        return (val1 > val2) ? val1 : val2;
    }


    public static long maxUnsignedLong(long val1, long val2) {
        // Only the low 32 bits of each argument are compared, as unsigned values, and the result
        // is that masked value; for example, -1L becomes 4294967295.
        return (((val1 & 0xFFFFFFFFL) > (val2 & 0xFFFFFFFFL)) ? (val1 & 0xFFFFFFFFL)
                : (val2 & 0xFFFFFFFFL));
    }


    public static double minDouble(double val1, double val2) {
        return (DoubleExtensions.isNaN(val1) || DoubleExtensions.isNaN(val2))
                ? Double.NaN : ((val1 < val2) ? val1 : val2);
    }

    /** Same as {@link #minDouble(double, double)}. */
    public static double min(double val1, double val2) {
        return minDouble(val1, val2);
    }


    public static float minFloat(float val1, float val2) {
        return (FloatExtensions.isNaN(val1) || FloatExtensions.isNaN(val2))
                ? Float.NaN : ((val1 < val2) ? val1 : val2);
    }


    public static int minInt(int val1, int val2) {
        return (val1 < val2) ? val1 : val2;
    }


    public static long minLong(long val1, long val2) {
        return (val1 < val2) ? val1 : val2;
    }


    public static Decimal roundDecimalToEven(Decimal d) {
        // Splits d into its truncated part and fraction, so 3.5 becomes 3 and 0.5. The condition
        // below halves 3 to 1.5, takes the fraction 0.5 and doubles it to 1. Since 1 is non-zero,
        // 3 is odd and the result is 4, while 2.5 stays 2.
        Decimal i = Decimal.truncate(d);
        Decimal f = Decimal.subtract(d, i);
        // Round up when the fraction is above one half, or exactly one half with an odd integer part.
        if (Decimal.isEqual(f, new Decimal("0.5")) && Decimal.isNotEqual(Decimal.multiply(new Decimal("2.0"), Decimal.subtract(Decimal.divide(i, new Decimal("2.0")), Decimal.truncate(Decimal.divide(i, new Decimal("2.0"))))), new Decimal("0.0")) ||
                Decimal.isGreaterThan(f, new Decimal("0.5")))
            i = Decimal.increment(i);
        return i;
    }


    /**
     * Mode 0 rounds ties to even and mode 1 rounds them away from zero; any other mode throws
     * ArgumentException naming it.
     */
    public static Decimal roundDecimal(Decimal d, short mode) {
        if (mode != 0 && mode != 1)
            throw new ArgumentException(StringHelper.concatAll("The value '", EnumBase.getName(MidpointRounding.class, mode), "' is not valid for this usage of the type MidpointRounding."), "mode");
        if (mode == 0)
            return roundDecimalToEven(d);
        return roundDecimalAwayFromZero(d);
    }


    static Decimal roundDecimalAwayFromZero(Decimal d) {
        Decimal i = Decimal.truncate(d);
        Decimal f = Decimal.subtract(d, i);
        // For non-negative values, a fraction of at least one half rounds up, so 2.5 becomes 3 and
        // 0.7 becomes 1.
        if (Decimal.isGreaterThanOrEqual(i, Decimal.valueOf(0)) && Decimal.isGreaterThanOrEqual(f, new Decimal("0.5"))) {
            i = Decimal.increment(i);
        } else if (Decimal.isLessThan(i, Decimal.valueOf(0)) && Decimal.isGreaterThan(f, new Decimal("0.5"))) {
            i = Decimal.increment(i);
        }
        return i;
    }


    /** The .NET Math.Round(double): same as {@link #roundToEven(double)}. */
    public static double round(double d) {
        return roundToEven(d);
    }

    /** Rounds to the nearest integer, ties to the even one: {@link #roundToEven(double)}. */
    public static double roundHalfEven(double d) {
        return roundToEven(d);
    }

    /**
     * Zero is returned as is, so -0.0 keeps its sign.
     */
    public static double roundToEven(double d) {
        if (Double.isInfinite(d) || Double.isNaN(d))
            return d;
        if (d == 0.0D)
            return d;

        double i = floor(d);
        double v = ceiling(d);
        // On a tie, the result is whichever neighbour is even. 2.5 has floor 2, which is even, so
        // it gives 2; 3.5 has floor 3, so it gives 4. -2.5 has floor -3, where abs(-3 % 2) is 1,
        // so it gives -2. For integral d, both neighbours equal d.
        if (abs(v - d) == abs(i - d))
            return (abs(i % 2.0D) == 1.0D) ? v : i;

        return (abs(v - d) > abs(i - d)) ? i : v;
    }


    /**
     * Accepts 0 to 15 digits: 0 rounds to a whole number, and any other count goes through Decimal
     * with ties to even.
     */
    public static double roundDigits(double d, int digits) {
        if (Double.isInfinite(d) || Double.isNaN(d))
            return d;
        if (digits < 0 || digits > 15)
            throw new ArgumentOutOfRangeException("Value is too small or too big.");
        if (digits == 0)
            return roundToEven(d);
        return roundDecimalAt(d, digits, (short)0);
    }


    public static double roundMode(double d, short mode) {
        if (Double.isInfinite(d) || Double.isNaN(d))
            return d;
        if (mode != 0 && mode != 1)
            throw new ArgumentException(StringHelper.concatAll("The value '", EnumBase.getName(MidpointRounding.class, mode), "' is not valid for this usage of the type MidpointRounding."), "mode");
        if (mode == 0)
            return roundToEven(d);
        // Rounds ties away from zero by shifting half a unit outward before flooring or taking the
        // ceiling: 2.5 gives 3, and -2.5 gives ceiling(-3.0), which is -3.
        if (d > 0.0D)
            return floor(d + 0.5D);
        return ceiling(d - 0.5D);
    }


    /** Same as {@link #roundDigitsMode(double, int, short)}. */
    public static double roundWithMode(double d, int digits, short mode) {
        return roundDigitsMode(d, digits, mode);
    }

    public static double roundDigitsMode(double d, int digits, short mode) {
        if (Double.isInfinite(d) || Double.isNaN(d))
            return d;
        if (mode != 0 && mode != 1)
            throw new ArgumentException(StringHelper.concatAll("The value '", EnumBase.getName(MidpointRounding.class, mode), "' is not valid for this usage of the type MidpointRounding."), "mode");
        if (digits == 0)
            return roundMode(d, mode);
        return roundDecimalAt(d, digits, mode);
    }

    /**
     * Rounds at a decimal digit by converting d to Decimal, rounding there with the given mode,
     * and converting back to double.
     */
    private static double roundDecimalAt(double d, int digits, short mode) {
        Decimal decimal = Decimal.fromDouble(d);
        decimal = Decimal.round(decimal, digits, mode);
        return Decimal.toDouble(decimal);
    }


    /**
     * Rounds toward zero: 2.7 floors to 2, -2.7 ceils to -2, and either zero is returned with its
     * sign.
     */
    public static double truncate(double d) {
        if (Double.isInfinite(d) || Double.isNaN(d))
            return d;
        if (d > 0.0D)
            return floor(d);
        if (d < 0.0D)
            return ceiling(d);
        return d;
    }


    public static int sign(double value) {
        // NaN has no sign and throws; -0.0 equals 0.0, so it gives 0.
        if (DoubleExtensions.isNaN(value))
            throw new ArithmeticFailureException("NAN");
        return (value > 0.0D) ? 1 : ((value == 0.0D) ? 0 : -1);
    }


    public static int signFloat(float value) {
        if (FloatExtensions.isNaN(value))
            throw new ArithmeticFailureException("NAN");
        return (value > 0.0F) ? 1 : ((value == 0.0F) ? 0 : -1);
    }


    public static double sin(double a) {
        return Math.sin(a);
    }


    public static double cos(double d) {
        return Math.cos(d);
    }


    public static double tan(double a) {
        return Math.tan(a);
    }


    public static double acos(double d) {
        return Math.acos(d);
    }


    public static double asin(double d) {
        return Math.asin(d);
    }


    public static double atan(double d) {
        return Math.atan(d);
    }


    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }


    public static double exp(double d) {
        return Math.exp(d);
    }


    /** The logarithm of d to the base (.NET Math.Log(a, newBase)). */
    public static double log(double d, double base) {
        // Unlike logBase, base 1 is not special-cased, so dividing by log(1), which is 0, gives an
        // infinity or NaN.
        return Math.log(d) / Math.log(base);
    }

    public static double log(double d) {
        return Math.log(d);
    }


    public static double log10(double d) {
        return Math.log10(d);
    }


    public static double pow(double x, double y) {
        // NaN x returns NaN even when y is 0, a case where Math.pow would return 1.0.
        if (DoubleExtensions.isNaN(x))
            return Double.NaN;
        return Math.pow(x, y);
    }


    public static double sqrt(double d) {
        return Math.sqrt(d);
    }
}
