package com.belvovio.watermark.internal.system;

import com.belvovio.watermark.internal.exceptions.DivideByZeroException;
import com.belvovio.watermark.internal.exceptions.InvalidFormatException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * A decimal number, as the platform's decimal type: exact decimal digits, 28 significant digits in
 * a quotient. Values are immutable; the arithmetic and comparisons are statics.
 */
public final class Decimal implements Comparable<Decimal> {
    private static final MathContext QUOTIENT = new MathContext(28, RoundingMode.HALF_EVEN);

    public static final Decimal zero = new Decimal(BigDecimal.ZERO);
    public static final Decimal ZERO = zero;
    public static final Decimal ONE = new Decimal(BigDecimal.ONE);
    /**
     * The bound its callers keep a double under before they take it as a decimal: the largest
     * decimal value, 2^96 - 1 (79228162514264337593543950335).
     */
    public static final Decimal EPSILON = new Decimal(new BigDecimal("79228162514264337593543950335"));

    private final BigDecimal value;

    private Decimal(BigDecimal value) {
        this.value = value;
    }

    /** Reads invariant decimal text ("0.5"). */
    public Decimal(String text) {
        this(parseValue(text));
    }

    public Decimal(int value) {
        this(BigDecimal.valueOf(value));
    }

    public Decimal(long value) {
        this(BigDecimal.valueOf(value));
    }

    public Decimal(double value) {
        this(BigDecimal.valueOf(value));
    }

    private static BigDecimal parseValue(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new InvalidFormatException("Input string was not in a correct format.");
        }
    }

    public static Decimal parse(String text) {
        return new Decimal(parseValue(text));
    }

    public static Decimal fromString(String text) {
        return parse(text);
    }

    public static Decimal fromInt(int value) {
        return new Decimal(value);
    }

    public static Decimal fromLong(long value) {
        return new Decimal(value);
    }

    public static Decimal implicitFromLong(long value) {
        return new Decimal(value);
    }

    /** The double's shortest decimal digits. */
    public static Decimal fromDouble(double value) {
        return new Decimal(value);
    }

    /** The value with its decimals dropped (toward zero), as a byte 0 to 255 (.NET Decimal.ToByte). */
    public static byte toByte(Decimal d) {
        return (byte) toIntegral(d, 0, 255);
    }

    /** The value with its decimals dropped, as a 16-bit integer (.NET Decimal.ToInt16). */
    public static short toInt16(Decimal d) {
        return (short) toIntegral(d, Short.MIN_VALUE, Short.MAX_VALUE);
    }

    /** The value with its decimals dropped, as an unsigned 16-bit integer held in an int. */
    public static int toUInt16(Decimal d) {
        return (int) toIntegral(d, 0, 65535);
    }

    /** The value with its decimals dropped, as a 32-bit integer (.NET Decimal.ToInt32). */
    public static int toInt32(Decimal d) {
        return (int) toIntegral(d, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /** The value with its decimals dropped, as an unsigned 32-bit integer in the bits of an int. */
    public static int toUInt32(Decimal d) {
        return (int) toIntegral(d, 0, 4294967295L);
    }

    /** The value with its decimals dropped, as a 64-bit integer (.NET Decimal.ToInt64). */
    public static long toInt64(Decimal d) {
        return toIntegral(d, Long.MIN_VALUE, Long.MAX_VALUE);
    }

    private static long toIntegral(Decimal d, long min, long max) {
        BigDecimal whole = d.value.setScale(0, RoundingMode.DOWN);
        if (whole.compareTo(BigDecimal.valueOf(min)) < 0 || whole.compareTo(BigDecimal.valueOf(max)) > 0) {
            throw new com.belvovio.watermark.internal.exceptions.OverflowException("Value was either too large or too small for the integral type.");
        }
        return whole.longValueExact();
    }

    /** The value as the nearest double. */
    public double toDouble() {
        return toDouble(this);
    }

    public static double toDouble(Decimal d) {
        return d.value.doubleValue();
    }

    public static float toSingle(Decimal d) {
        return d.value.floatValue();
    }

    public static Decimal add(Decimal a, Decimal b) {
        return new Decimal(a.value.add(b.value));
    }

    public static Decimal subtract(Decimal a, Decimal b) {
        return new Decimal(a.value.subtract(b.value));
    }

    public static Decimal multiply(Decimal a, Decimal b) {
        return new Decimal(a.value.multiply(b.value));
    }

    public static Decimal divide(Decimal a, Decimal b) {
        if (b.value.signum() == 0) {
            throw new DivideByZeroException();
        }
        return new Decimal(a.value.divide(b.value, QUOTIENT));
    }

    public static Decimal increment(Decimal d) {
        return new Decimal(d.value.add(BigDecimal.ONE));
    }

    /** The largest integer not above d. */
    public static Decimal floor(Decimal d) {
        return new Decimal(d.value.setScale(0, RoundingMode.FLOOR));
    }

    /** The integer part, toward zero. */
    public static Decimal truncate(Decimal d) {
        return new Decimal(d.value.setScale(0, RoundingMode.DOWN));
    }

    /** Rounded to that many decimals; mode 0 rounds a half to even, 1 away from zero. */
    public static Decimal round(Decimal d, int decimals, short mode) {
        return new Decimal(d.value.setScale(decimals, mode == 1 ? RoundingMode.HALF_UP : RoundingMode.HALF_EVEN));
    }

    public static int compare(Decimal a, Decimal b) {
        return a.value.compareTo(b.value);
    }

    public int compareTo(Decimal other) {
        return compare(this, other);
    }

    /** Whether the values are equal, whatever their scales (1.0 equals 1). */
    public boolean equalsTo(Decimal other) {
        return value.compareTo(other.value) == 0;
    }

    public static boolean equalTo(Decimal a, Decimal b) {
        return compare(a, b) == 0;
    }

    public static boolean equalsDecimal(Decimal a, Decimal b) {
        return compare(a, b) == 0;
    }

    public static boolean isLessOrEqual(Decimal a, Decimal b) {
        return compare(a, b) <= 0;
    }

    public static boolean isEqual(Decimal a, Decimal b) {
        return compare(a, b) == 0;
    }

    public static boolean notEqualTo(Decimal a, Decimal b) {
        return compare(a, b) != 0;
    }

    public static boolean isNotEqual(Decimal a, Decimal b) {
        return compare(a, b) != 0;
    }

    public static boolean greaterThan(Decimal a, Decimal b) {
        return compare(a, b) > 0;
    }

    public static boolean isGreaterThan(Decimal a, Decimal b) {
        return compare(a, b) > 0;
    }

    public static boolean isGreater(Decimal a, Decimal b) {
        return compare(a, b) > 0;
    }

    public static boolean greaterThanOrEqual(Decimal a, Decimal b) {
        return compare(a, b) >= 0;
    }

    public static boolean isGreaterThanOrEqual(Decimal a, Decimal b) {
        return compare(a, b) >= 0;
    }

    public static boolean lessThan(Decimal a, Decimal b) {
        return compare(a, b) < 0;
    }

    public static boolean isLessThan(Decimal a, Decimal b) {
        return lessThan(a, b);
    }

    /** Equal values are equal whatever their scale (1.0 equals 1). */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Decimal && compare(this, (Decimal) obj) == 0;
    }

    @Override
    public int hashCode() {
        return value.signum() == 0 ? 0 : value.stripTrailingZeros().hashCode();
    }

    @Override
    public String toString() {
        return value.toPlainString();
    }

    /** The same value (a decimal never changes, so the copy is this one). */
    public Decimal copy() {
        return this;
    }

    public Decimal getValue() {
        return this;
    }

    public static Decimal valueOf(int value) {
        return new Decimal(value);
    }

    public static Decimal fromByte(Byte value) {
        return new Decimal(value & 0xff);
    }

    public static Decimal fromShort(short value) {
        return new Decimal(value);
    }

    /** The float's shortest decimal digits, as fromDouble does for a double. */
    public static Decimal fromFloat(float value) {
        return new Decimal(new BigDecimal(Float.toString(value)));
    }

    /** Decimal.Parse(text, styles, provider) with the number style (111): signs, decimal point and ',' group separators; the provider is taken as the invariant one. */
    public static Decimal parse(String text, int styles, Object provider) {
        if (text == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException("s");
        }
        return parse((styles & 64) != 0 ? text.replace(",", "") : text);
    }

    /** Decimal.ToString(format, provider) for the general format (null or "G"): invariant text. */
    public String toString(String format, Object provider) {
        if (format != null && format.length() != 0 && !format.equals("G")) {
            throw new com.belvovio.watermark.internal.exceptions.NotSupportedException(format);
        }
        return toString();
    }
}
