/*
 * Converts boxed values between the Java wrapper types, Decimal, DateTime and String in the style
 * of a runtime Convert class. Each toX(Object, provider) entry returns a zero or false default for
 * null, classifies the value's exact runtime class through typeOf, and dispatches to a typed
 * overload; other classes are cast to IConvertible and asked to convert themselves. Typed
 * overloads widen directly, range-check and throw OverflowException, or throw InvalidCastException
 * for pairs such as DateTime to numbers. Byte and Int16 conversions of floating and Decimal values
 * first round to Int32 in toInt32(Double) and then range-check, while strings are parsed by
 * NumberParsing with the provider's NumberFormatInfo. UInt32 results are carried in a long, and
 * byte results hold an unsigned 0..255 value in Java's signed byte.
 */
package com.belvovio.watermark.internal.dotnet.runtime.ms.system;

import com.belvovio.watermark.internal.util.Base64Codec;
import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.calendars.NumberFormatInfo;
import com.belvovio.watermark.internal.c.a.s.internal.support.BooleanHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.IFormatProvider;
import com.belvovio.watermark.internal.dotnet.api.ms.core.numbers.NumberParsing;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidCastException;
import com.belvovio.watermark.internal.exceptions.InvalidFormatException;
import com.belvovio.watermark.internal.exceptions.OverflowException;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.Decimal;

public class Converter {
    public static byte[] EncodeTable = new byte[]
            {
                    'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
                    'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
                    'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
                    'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
                    'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
                    'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
                    'w', 'x', 'y', 'z', '0', '1', '2', '3',
                    '4', '5', '6', '7', '8', '9', '+', '/'
            };

    /**
     * Closed set of runtime classes the dispatch switches recognise, each bound to its Class for
     * exact matching in typeOf; ObjectClass is the fallback that sends values to IConvertible.
     */
    private enum ValueKind {
        BooleanClass(Boolean.class),
        CharClass(Character.class),
        ByteClass(Byte.class),
        ShortClass(Short.class),
        IntClass(Integer.class),
        LongClass(Long.class),
        FloatClass(Float.class),
        DoubleClass(Double.class),
        DecimalClass(Decimal.class),
        StringClass(String.class),
        DateTimeClass(DateTime.class),
        ObjectClass(Object.class);

        private final Class<?> type;

        private ValueKind(Class<?> type) {
            this.type = type;
        }

        /**
         * Gives typeOf the constants in declaration order; ObjectClass comes last, so it matches
         * directly only when a value's class is exactly Object.
         */
        public static ValueKind[] allKinds() {
            return values().clone();
        }
    }

    // Matches the exact runtime class; anything else is treated as a plain object.
    private static ValueKind typeOf(Object value) {
        // Uses equals on Class, not isAssignableFrom, so a subclass of Decimal or DateTime falls
        // through to ObjectClass and is then cast to IConvertible. value must be non-null; each
        // toX(Object, provider) caller checks null before calling.
        for (ValueKind valueKind : ValueKind.allKinds()) {
            if (valueKind.type.equals(value.getClass())) {
                return valueKind;
            }
        }
        return ValueKind.ObjectClass;
    }

    /**
     * Null yields false rather than an exception. Numbers are true when non-zero, Character and
     * DateTime throw InvalidCastException, and strings are parsed. provider is passed only to the
     * string and IConvertible branches, and the string branch does not use it.
     */
    public static boolean toBoolean(Object obj, IFormatProvider provider) {
        if (obj == null) {
            return false;
        }
        switch (typeOf(obj)) {
            case BooleanClass:
                return toBoolean((Boolean) obj);
            case CharClass:
                return toBoolean((Character) obj);
            case ByteClass:
                return toBoolean((Byte) obj);
            case ShortClass:
                return toBoolean((Short) obj);
            case IntClass:
                return toBoolean((Integer) obj);
            case LongClass:
                return toBoolean((Long) obj);
            case FloatClass:
                return toBoolean((Float) obj);
            case DoubleClass:
                return toBoolean((Double) obj);
            case DecimalClass:
                return toBoolean((Decimal) obj);
            case DateTimeClass:
                return toBoolean((DateTime) obj);
            case StringClass:
                return toBoolean((String) obj, provider);
            default:
                // A class outside ValueKind must implement IConvertible, otherwise this cast
                // throws ClassCastException.
                return ((IConvertible) obj).toBoolean(provider);
        }
    }

    public static boolean toBoolean(Boolean value) {
        return value;
    }

    public static boolean toBoolean(Byte value) {
        // Any non-zero bit pattern counts as true, including negative Java bytes such as (byte)
        // 0x80.
        return value.byteValue() != 0;
    }

    public static boolean toBoolean(Character value) {
        throw new InvalidCastException("Invalid cast from 'Character' to 'Boolean'.");
    }

    public static boolean toBoolean(DateTime value) {
        throw new InvalidCastException("Invalid cast from 'DateTime' to 'Boolean'.");
    }

    public static boolean toBoolean(Short value) {
        return value.shortValue() != 0;
    }

    public static boolean toBoolean(Integer value) {
        return value.intValue() != 0;
    }

    public static boolean toBoolean(Long value) {
        return value.longValue() != 0L;
    }

    public static boolean toBoolean(Float value) {
        // NaN compares unequal to 0.0F and so converts to true, while -0.0F equals 0.0F and gives
        // false.
        return value.floatValue() != 0.0F;
    }

    public static boolean toBoolean(Double value) {
        // Same rule as for float: NaN gives true and -0.0 gives false.
        return value.doubleValue() != 0.0D;
    }

    public static boolean toBoolean(Decimal value) {
        // Uses Decimal's own equalsTo against Decimal.ZERO, so the test follows Decimal's value
        // comparison rather than Object.equals.
        return !value.equalsTo(Decimal.ZERO);
    }

    public static boolean toBoolean(String value, IFormatProvider provider) {
        // A null string is false instead of an error; other text goes to BooleanHelper.parse, and
        // any parse failure surfaces from there.
        if (value == null) {
            return false;
        }
        return BooleanHelper.parse(value);
    }

    /**
     * Null maps to Character.MIN_VALUE, the char with code 0. Character, Byte, Short, Integer,
     * Long and one-character strings convert; Boolean, floating, Decimal and DateTime values throw
     * InvalidCastException.
     */
    public static char toChar(Object obj, IFormatProvider provider) {
        if (obj == null) {
            return Character.MIN_VALUE;
        }
        switch (typeOf(obj)) {
            case BooleanClass:
                return toChar((Boolean) obj);
            case CharClass:
                return toChar((Character) obj);
            case ByteClass:
                return toChar((Byte) obj);
            case ShortClass:
                return toChar((Short) obj);
            case IntClass:
                return toChar((Integer) obj);
            case LongClass:
                return toChar((Long) obj);
            case FloatClass:
                return toChar((Float) obj);
            case DoubleClass:
                return toChar((Double) obj);
            case DecimalClass:
                return toChar((Decimal) obj);
            case DateTimeClass:
                return toChar((DateTime) obj);
            case StringClass:
                return toChar((String) obj, provider);
            default:
                return ((IConvertible) obj).toChar(provider);
        }
    }

    public static char toChar(Boolean value) {
        throw new InvalidCastException("Invalid cast from 'Boolean' to 'Char'.");
    }

    public static char toChar(Character value) {
        return value;
    }

    public static char toChar(Byte value) {
        // The mask reads the Java byte as unsigned, so (byte) -1 becomes char 255 rather than
        // sign-extending to 65535.
        return (char) (value.byteValue() & 0xFF);
    }

    public static char toChar(Short value) {
        // Only negatives need rejecting, since the largest short, 32767, fits in a char.
        if (value.shortValue() < 0) {
            throw new OverflowException("Value was either too large or too small for a character.");
        }
        return (char) value.shortValue();
    }

    public static char toChar(Integer value) {
        // Accepted range is 0..65535 (Character.MAX_VALUE); 65536 or -1 throws OverflowException
        // before the narrowing cast could wrap the value.
        if ((value.intValue() < 0) || (value.intValue() > Character.MAX_VALUE)) {
            throw new OverflowException("Value was either too large or too small for a character.");
        }
        return (char) value.intValue();
    }

    public static char toChar(Long value) {
        if ((value.longValue() < 0) || (value.longValue() > Character.MAX_VALUE)) {
            throw new OverflowException("Value was either too large or too small for a character.");
        }
        return (char) value.longValue();
    }

    public static char toChar(Float value) {
        throw new InvalidCastException("Invalid cast from 'Float' to 'Char'.");
    }

    public static char toChar(Double value) {
        throw new InvalidCastException("Invalid cast from 'Double' to 'Char'.");
    }

    public static char toChar(Decimal value) {
        throw new InvalidCastException("Invalid cast from 'Decimal' to 'Char'.");
    }

    public static char toChar(DateTime value) {
        throw new InvalidCastException("Invalid cast from 'DateTime' to 'Char'.");
    }

    public static char toChar(String value, IFormatProvider provider) {
        // Unlike the numeric string overloads, null throws ArgumentNullException here instead of
        // returning a default.
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        // Any length other than one, zero included, is rejected with InvalidFormatException.
        if (value.length() != 1) {
            throw new InvalidFormatException("String must be exactly one character long.");
        }
        return value.charAt(0);
    }

    /**
     * Null gives 0. The returned byte carries an unsigned value, so 200 comes back as (byte) -56
     * with the same bits; callers that need the number mask it with 0xFF.
     */
    public static byte toByte(Object obj, IFormatProvider provider) {
        if (obj == null) {
            return 0;
        }
        switch (typeOf(obj)) {
            case BooleanClass:
                return toByte((Boolean) obj);
            case CharClass:
                return toByte((Character) obj);
            case ByteClass:
                return toByte((Byte) obj);
            case ShortClass:
                return toByte((Short) obj);
            case IntClass:
                return toByte((Integer) obj);
            case LongClass:
                return toByte((Long) obj);
            case FloatClass:
                return toByte((Float) obj);
            case DoubleClass:
                return toByte((Double) obj);
            case DecimalClass:
                return toByte((Decimal) obj);
            case DateTimeClass:
                return toByte((DateTime) obj);
            case StringClass:
                return toByte((String) obj, provider);
            default:
                return ((IConvertible) obj).toByte(provider);
        }
    }

    public static byte toByte(Boolean value) {
        return (byte) (value.booleanValue() ? 1 : 0);
    }

    public static byte toByte(Byte value) {
        return value;
    }

    public static byte toByte(Character value) {
        // char is never negative, so only the upper bound 255 is checked.
        if (value.charValue() > 255) {
            throw new OverflowException("Value was either too large or too small for an unsigned byte.");
        }
        return (byte) (value.charValue() & 0xFF);
    }

    public static byte toByte(Short value) {
        // Accepted range is 0..255; after masking, the cast stores for example 255 as (byte) -1,
        // the same eight bits.
        if ((value.shortValue() < 0) || (value.shortValue() > 255)) {
            throw new OverflowException("Value was either too large or too small for an unsigned byte.");
        }
        return (byte) (value.shortValue() & 0xFF);
    }

    public static byte toByte(Integer value) {
        if ((value.intValue() < 0) || (value.intValue() > 255)) {
            throw new OverflowException("Value was either too large or too small for an unsigned byte.");
        }
        return (byte) (value.intValue() & 0xFF);
    }

    public static byte toByte(Long value) {
        if ((value.longValue() < 0) || (value.longValue() > 255L)) {
            throw new OverflowException("Value was either too large or too small for an unsigned byte.");
        }
        return (byte) (value.longValue() & 0xFFL);
    }

    public static byte toByte(Float value) {
        // Widens to double, so floats share the double rounding path below.
        return toByte(Double.valueOf(value.floatValue()));
    }

    public static byte toByte(Double value) {
        // Rounds through toInt32(Double) first, then range-checks: 255.5 rounds to 256 because 255
        // is odd and throws, while 254.5 rounds to 254. Values beyond the Int32 range throw with
        // the Int32 message instead of the byte one.
        return toByte(Integer.valueOf(toInt32(value)));
    }

    public static byte toByte(Decimal value) {
        // Goes from Decimal to double to Int32 to byte, so the Decimal loses any precision double
        // cannot hold before it is rounded.
        return toByte(Integer.valueOf(toInt32(value)));
    }

    public static byte toByte(String value, IFormatProvider provider) {
        if (value == null) {
            return 0;
        }
        // Parses the text as an Int32 with style value 7 and the provider's NumberFormatInfo, then
        // keeps its low eight bits.
        return (byte) (NumberParsing.parseInt32(value, 7, NumberFormatInfo.getInstance(provider)) & 0xFF);
    }

    public static byte toByte(DateTime value) {
        throw new InvalidCastException("Invalid cast from 'DateTime' to 'Byte'.");
    }

    /**
     * Null gives 0. Character, Byte, Short, Integer, Long, floating, Decimal and Boolean values
     * convert; DateTime throws InvalidCastException.
     */
    public static short toInt16(Object obj, IFormatProvider provider) {
        if (obj == null) {
            return 0;
        }
        switch (typeOf(obj)) {
            case BooleanClass:
                return toInt16((Boolean) obj);
            case CharClass:
                return toInt16((Character) obj);
            case ByteClass:
                return toInt16((Byte) obj);
            case ShortClass:
                return toInt16((Short) obj);
            case IntClass:
                return toInt16((Integer) obj);
            case LongClass:
                return toInt16((Long) obj);
            case FloatClass:
                return toInt16((Float) obj);
            case DoubleClass:
                return toInt16((Double) obj);
            case DecimalClass:
                return toInt16((Decimal) obj);
            case DateTimeClass:
                return toInt16((DateTime) obj);
            case StringClass:
                return toInt16((String) obj, provider);
            default:
                return ((IConvertible) obj).toInt16(provider);
        }
    }

    public static short toInt16(Boolean value) {
        return (short) (value.booleanValue() ? 1 : 0);
    }

    public static short toInt16(Character value) {
        // A char above 32767 would turn negative when cast to short, so it is rejected; 32767
        // itself passes.
        if (value.charValue() > 32767) {
            throw new OverflowException("Value was either too large or too small for an Int16.");
        }
        return (short) value.charValue();
    }

    public static short toInt16(Byte value) {
        // The byte is read unsigned: (byte) -1 gives 255, not -1.
        return (short) (value.byteValue() & 0xFF);
    }

    public static short toInt16(Integer value) {
        // Accepts -32768..32767 and throws for anything outside before the narrowing cast could
        // wrap it.
        if ((value.intValue() < -32768) || (value.intValue() > 32767)) {
            throw new OverflowException("Value was either too large or too small for an Int16.");
        }
        return (short) value.intValue();
    }

    public static short toInt16(Short value) {
        return value;
    }

    public static short toInt16(Long value) {
        if ((value.longValue() < -32768L) || (value.longValue() > 32767L)) {
            throw new OverflowException("Value was either too large or too small for an Int16.");
        }
        return (short) value.longValue();
    }

    public static short toInt16(Float value) {
        return toInt16(Double.valueOf(value.floatValue()));
    }

    public static short toInt16(Double value) {
        // Rounds to Int32 first, then checks the short range: 32767.5 rounds to 32768 and throws,
        // while -32768.5 rounds to -32768 (even) and passes.
        return toInt16(Integer.valueOf(toInt32(value)));
    }

    public static short toInt16(Decimal value) {
        return toInt16(Integer.valueOf(toInt32(value)));
    }

    public static short toInt16(String value, IFormatProvider provider) {
        if (value == null) {
            return 0;
        }
        // Range and format checks are left to NumberParsing.parseInt16 with style value 7.
        return NumberParsing.parseInt16(value, 7, NumberFormatInfo.getInstance(provider));
    }

    public static short toInt16(DateTime value) {
        throw new InvalidCastException("Invalid cast from 'DateTime' to 'Int16'.");
    }

    public static int toInt32(Object value) {
        // String inputs are then parsed with the current culture's number format.
        return toInt32(value, Culture.getCurrentCulture());
    }

    /**
     * Null gives 0. Integral inputs of up to 32 bits widen without checks, with Byte read unsigned
     * and Character as its code. Long, floating and Decimal values are range-checked, and Boolean
     * gives 1 or 0.
     */
    public static int toInt32(Object obj, IFormatProvider provider) {
        if (obj == null) {
            return 0;
        }

        switch (typeOf(obj)) {
            case BooleanClass:
                return toInt32((Boolean) obj);
            case CharClass:
                return toInt32((Character) obj);
            case ByteClass:
                return toInt32((Byte) obj);
            case ShortClass:
                return toInt32((Short) obj);
            case IntClass:
                return toInt32((Integer) obj);
            case LongClass:
                return toInt32((Long) obj);
            case FloatClass:
                return toInt32((Float) obj);
            case DoubleClass:
                return toInt32((Double) obj);
            case DecimalClass:
                return toInt32((Decimal) obj);
            case DateTimeClass:
                return toInt32((DateTime) obj);
            case StringClass:
                return toInt32((String) obj, provider);
            default:
                return ((IConvertible) obj).toInt32(provider);
        }
    }

    public static int toInt32(Boolean value) {
        return value.booleanValue() ? 1 : 0;
    }

    public static int toInt32(Character value) {
        // A char code, 0..65535, always fits in an int.
        return value.charValue();
    }

    public static int toInt32(Byte value) {
        // Masking treats the byte as unsigned, so (byte) 0x80 gives 128.
        return value.byteValue() & 0xFF;
    }

    public static int toInt32(Short value) {
        return value.shortValue();
    }

    public static int toInt32(Integer value) {
        return value;
    }

    public static int toInt32(Long value) {
        // Rejects values outside Int32 before the cast, which would otherwise keep only the low 32
        // bits.
        if ((value.longValue() < -2147483648L) || (value.longValue() > 2147483647L)) {
            throw new OverflowException("Value was either too large or too small for an Int32.");
        }

        return (int) value.longValue();
    }

    public static int toInt32(Float value) {
        // A float widens to double exactly, then follows the double rounding path.
        return toInt32(Double.valueOf(value.floatValue()));
    }

    // Rounds to the nearest integer, ties to even.
    public static int toInt32(Double value) {
        // For non-negative input, intValue truncates toward zero and d is the fractional part: 2.5
        // gives 2 with d 0.5, kept because 2 is even; 3.5 gives 3, odd, so it becomes 4; 2.6 has d
        // 0.6 and becomes 3.
        if (value.doubleValue() >= 0.0D) {
            // The exclusive bound keeps rounding from passing Integer.MAX_VALUE: 2147483647.4
            // yields 2147483647, while 2147483647.5 falls through and throws.
            if (value.doubleValue() < 2147483647.5D) {
                int intValue = value.intValue();
                double d = value.doubleValue() - intValue;
                if ((d > 0.5D) || (d == 0.5D && ((intValue & 1) != 0))) {
                    intValue++;
                }
                return intValue;
            }
        } else if (value.doubleValue() >= -2147483648.5D) {
            int intValue = value.intValue();
            double d = value.doubleValue() - intValue;
            if ((d < -0.5D) || (d == -0.5D && ((intValue & 1) != 0))) {
                intValue--;
            }
            return intValue;
        }
        // Reached for values at or above 2147483647.5, below -2147483648.5, for either infinity
        // and for NaN, which fails both comparisons.
        throw new OverflowException("Value was either too large or too small for an Int32.");
    }

    public static int toInt32(Decimal value) {
        // The Decimal is reduced to double before rounding, so digits beyond double precision are
        // lost first.
        return toInt32(Double.valueOf(Decimal.toDouble(value)));
    }

    public static int toInt32(String value, IFormatProvider provider) {
        if (value == null) {
            return 0;
        }

        // Parsing, overflow and format errors come from NumberParsing.parseInt32 with style value
        // 7 and the provider's NumberFormatInfo.
        return NumberParsing.parseInt32(value, 7, NumberFormatInfo.getInstance(provider));
    }

    public static int toInt32(DateTime value) {
        throw new InvalidCastException("Invalid cast from 'DateTime' to 'Int32'.");
    }

    /**
     * UInt32 results are returned as long so the whole 0..4294967295 range can be held.
     */
    public static long toUInt32(Object value) {
        return toUInt32(value, Culture.getCurrentCulture());
    }

    /**
     * Null gives 0. Negative integral inputs throw OverflowException, Character gives its code and
     * Boolean gives 1 or 0.
     */
    public static long toUInt32(Object obj, IFormatProvider provider) {
        if (obj == null) {
            return 0L;
        }
        switch (typeOf(obj)) {
            case BooleanClass:
                return toUInt32((Boolean) obj);
            case CharClass:
                return toUInt32((Character) obj);
            case ByteClass:
                return toUInt32((Byte) obj);
            case ShortClass:
                return toUInt32((Short) obj);
            case IntClass:
                return toUInt32((Integer) obj);
            case LongClass:
                return toUInt32((Long) obj);
            case FloatClass:
                return toUInt32((Float) obj);
            case DoubleClass:
                return toUInt32((Double) obj);
            case DecimalClass:
                return toUInt32((Decimal) obj);
            case DateTimeClass:
                return toUInt32((DateTime) obj);
            case StringClass:
                return toUInt32((String) obj, provider);
            default:
                return ((IConvertible) obj).toUInt32(provider);
        }
    }

    public static long toUInt32(Boolean value) {
        return value.booleanValue() ? 1L : 0L;
    }

    /**
     * Every char code, 0..65535, is a valid UInt32 value.
     */
    public static long toUInt32(Character value) {
        return value.charValue();
    }

    public static long toUInt32(Byte value) {
        return value.byteValue() & 0xFF;
    }

    public static long toUInt32(Short value) {
        // Negative shorts are rejected; non-negative ones widen unchanged.
        if (value.shortValue() < 0) {
            throw new OverflowException("Value was either too large or too small for a UInt32.");
        }

        return value.shortValue();
    }

    public static long toUInt32(Integer value) {
        if (value.intValue() < 0) {
            throw new OverflowException("Value was either too large or too small for a UInt32.");
        }

        return value.intValue();
    }

    public static long toUInt32(Long value) {
        // Accepts 0..4294967295; the long is returned as it is, since it already holds the
        // unsigned value.
        if ((value.longValue() < 0L) || (value.longValue() > 4294967295L)) {
            throw new OverflowException("Value was either too large or too small for a UInt32.");
        }

        return value;
    }

    public static long toUInt32(Float value) {
        return toUInt32(Double.valueOf(value.floatValue()));
    }

    // Rounds to the nearest integer, ties to even.
    public static long toUInt32(Double value) {
        // The window is [-0.5, 4294967295.5): -0.5 rounds to 0 (even) and is accepted, while
        // 4294967295.5 would round past the UInt32 maximum and is rejected. NaN fails the
        // comparison and throws.
        if ((value.doubleValue() >= -0.5D) && (value.doubleValue() < 4294967295.5D)) {
            long longValue = value.longValue();
            // Inside the window longValue is between 0 and 4294967295, so the mask leaves it
            // unchanged and d is the fraction after truncation toward zero: 1.5 gives 1, odd, so
            // 2; 2.5 stays 2; -0.4 gives 0 with d -0.4 and stays 0.
            double d = value.doubleValue() - (longValue & 0xFFFFFFFFL);
            if ((d > 0.5D) || (d == 0.5D && ((longValue & 0xFFFFFFFFL & 1L) != 0L))) {
                longValue += 1L;
            }
            return longValue;
        }
        throw new OverflowException("Value was either too large or too small for a UInt32.");
    }

    public static long toUInt32(Decimal value) {
        // Also goes through double, so Decimal precision beyond double is lost before rounding.
        return toUInt32(Double.valueOf(Decimal.toDouble(value)));
    }

    public static long toUInt32(String value, IFormatProvider provider) {
        if (value == null) {
            return 0L;
        }

        // Parsing and range checks are left to NumberParsing.parseUInt32 with style value 7 and
        // the provider's format.
        return NumberParsing.parseUInt32(value, 7, NumberFormatInfo.getInstance(provider));
    }

    public static long toUInt32(DateTime value) {
        throw new InvalidCastException("Invalid cast from 'DateTime' to 'UInt32'.");
    }

    public static long toInt64(Object value) {
        // String inputs use the current culture's number format.
        return toInt64(value, Culture.getCurrentCulture());
    }

    /**
     * Null gives 0. Integral, Character and Boolean inputs widen without checks, floating and
     * Decimal values are range-checked and rounded, and DateTime throws InvalidCastException.
     */
    public static long toInt64(Object obj, IFormatProvider provider) {
        if (obj == null) {
            return 0L;
        }

        switch (typeOf(obj)) {
            case BooleanClass:
                return toInt64((Boolean) obj);
            case CharClass:
                return toInt64((Character) obj);
            case ByteClass:
                return toInt64((Byte) obj);
            case ShortClass:
                return toInt64((Short) obj);
            case IntClass:
                return toInt64((Integer) obj);
            case LongClass:
                return toInt64((Long) obj);
            case FloatClass:
                return toInt64((Float) obj);
            case DoubleClass:
                return toInt64((Double) obj);
            case DecimalClass:
                return toInt64((Decimal) obj);
            case DateTimeClass:
                return toInt64((DateTime) obj);
            case StringClass:
                return toInt64((String) obj, provider);
            default:
                return ((IConvertible) obj).toInt64(provider);
        }
    }

    public static long toInt64(Boolean value) {
        return value.booleanValue() ? 1L : 0L;
    }

    public static long toInt64(Character value) {
        return value.charValue();
    }

    public static long toInt64(Byte b) {
        // The byte is read unsigned, so (byte) -1 gives 255.
        return b.byteValue() & 0xFF;
    }

    public static long toInt64(Short s) {
        return s.shortValue();
    }

    public static long toInt64(Integer i) {
        return i.intValue();
    }

    public static long toInt64(Long l) {
        return l;
    }

    public static long toInt64(Float value) {
        return toInt64(Double.valueOf(value.floatValue()));
    }

    public static long toInt64(Double value) {
        // Values beyond these bounds throw OverflowException with no message. Values within them
        // are rounded by MathHelper.round and then narrowed with Double.longValue.
        if ((value.doubleValue() > 9.223372036854776E+018D) || (value.doubleValue() < -9.223372036854776E+018D)) {
            throw new OverflowException();
        }

        return Double.valueOf(MathHelper.round(value.doubleValue())).longValue();
    }

    public static long toInt64(Decimal value) {
        // Unlike the other typed overloads, a null Decimal is treated as 0.
        if (value == null) {
            return 0L;
        }

        // The range is checked on the exact Decimal before it is reduced to double; the double
        // overload then does the rounding.
        if ((Decimal.compare(value, Decimal.fromLong(9223372036854775807L)) > 0)
                || (Decimal.compare(value,
                Decimal.fromLong(-9223372036854775808L)) < 0)) {
            throw new OverflowException();
        }

        return toInt64(Double.valueOf(Decimal.toDouble(value)));
    }

    public static long toInt64(String value, IFormatProvider provider) {
        if (value == null) {
            return 0L;
        }

        // The text is parsed twice. First it is parsed as a Decimal, without provider, and
        // compared with the Int64 limits so out-of-range text throws OverflowException. It is then
        // parsed by NumberParsing.parseInt64 with style value 7 and the provider's format.
        Decimal dec = Decimal.parse(value);
        if ((Decimal.compare(dec, Decimal.fromLong(9223372036854775807L)) > 0)
                || (Decimal.compare(dec,
                Decimal.fromLong(-9223372036854775808L)) < 0)) {
            throw new OverflowException();
        }
        return NumberParsing.parseInt64(value, 7, NumberFormatInfo.getInstance(provider));
    }

    public static long toInt64(DateTime value) {
        throw new InvalidCastException("Invalid cast from 'DateTime' to 'Int64'.");
    }

    /**
     * Null gives 0.0F. Character and DateTime throw InvalidCastException; the other numeric types
     * convert with Java's widening or narrowing.
     */
    public static float toSingle(Object obj, IFormatProvider provider) {
        if (obj == null) {
            return 0.0F;
        }

        switch (typeOf(obj)) {
            case BooleanClass:
                return toSingle((Boolean) obj);
            case CharClass:
                return toSingle((Character) obj);
            case ByteClass:
                return toSingle((Byte) obj);
            case ShortClass:
                return toSingle((Short) obj);
            case IntClass:
                return toSingle((Integer) obj);
            case LongClass:
                return toSingle((Long) obj);
            case FloatClass:
                return toSingle((Float) obj);
            case DoubleClass:
                return toSingle((Double) obj);
            case DecimalClass:
                return toSingle((Decimal) obj);
            case DateTimeClass:
                return toSingle((DateTime) obj);
            case StringClass:
                return toSingle((String) obj, provider);
            default:
                return ((IConvertible) obj).toSingle(provider);
        }
    }

    public static float toSingle(Byte value) {
        // The byte is read unsigned, so (byte) -1 gives 255.0F.
        return value.byteValue() & 0xFF;
    }

    public static float toSingle(Character value) {
        throw new InvalidCastException("Invalid cast from 'Character' to 'Single'.");
    }

    public static float toSingle(Short value) {
        return value.shortValue();
    }

    public static float toSingle(Integer value) {
        return value.intValue();
    }

    public static float toSingle(Long value) {
        // Converting long to float keeps only 24 significant bits, so large values round to the
        // nearest representable float.
        return (float) value.longValue();
    }

    public static float toSingle(Float value) {
        return value;
    }

    public static float toSingle(Double value) {
        // Narrowing double to float rounds to the nearest float and gives infinity for magnitudes
        // beyond Float.MAX_VALUE instead of throwing.
        return value.floatValue();
    }

    public static float toSingle(Decimal value) {
        // Conversion and any precision loss are left to Decimal.toSingle.
        return Decimal.toSingle(value);
    }

    public static float toSingle(String str, IFormatProvider provider) {
        if (str == null) {
            return 0.0F;
        }

        // Parses with style value 231 and the provider's NumberFormatInfo.
        return NumberParsing.parseSingle(str, 231, NumberFormatInfo.getInstance(provider));
    }

    public static float toSingle(Boolean value) {
        return value.booleanValue() ? 1.0F : 0.0F;
    }

    public static float toSingle(DateTime value) {
        throw new InvalidCastException("Invalid cast from 'DateTime' to 'Single'.");
    }

    public static double toDouble(Object value) {
        // String inputs use the current culture's number format.
        return toDouble(value, Culture.getCurrentCulture());
    }

    /**
     * Null gives 0.0. Character and DateTime throw InvalidCastException, although toInt32 and
     * toInt64 accept Character; the other numeric types widen.
     */
    public static double toDouble(Object obj, IFormatProvider provider) {
        if (obj == null) {
            return 0.0D;
        }

        switch (typeOf(obj)) {
            case BooleanClass:
                return toDouble((Boolean) obj);
            case CharClass:
                return toDouble((Character) obj);
            case ByteClass:
                return toDouble((Byte) obj);
            case ShortClass:
                return toDouble((Short) obj);
            case IntClass:
                return toDouble((Integer) obj);
            case LongClass:
                return toDouble((Long) obj);
            case FloatClass:
                return toDouble((Float) obj);
            case DoubleClass:
                return toDouble((Double) obj);
            case DecimalClass:
                return toDouble((Decimal) obj);
            case DateTimeClass:
                return toDouble((DateTime) obj);
            case StringClass:
                return toDouble((String) obj, provider);
            default:
                return ((IConvertible) obj).toDouble(provider);
        }
    }

    public static double toDouble(Byte value) {
        // The byte is read unsigned, so (byte) -1 gives 255.0.
        return value.byteValue() & 0xFF;
    }

    public static double toDouble(Short value) {
        return value.shortValue();
    }

    public static double toDouble(Character value) {
        throw new InvalidCastException("Invalid cast from 'Character' to 'Double'.");
    }

    public static double toDouble(Integer value) {
        return value.intValue();
    }

    public static double toDouble(Long value) {
        // A long with more than 53 significant bits rounds to the nearest double.
        return value.longValue();
    }

    public static double toDouble(Float value) {
        return value.floatValue();
    }

    public static double toDouble(Double value) {
        return value;
    }

    public static double toDouble(Decimal value) {
        return Decimal.toDouble(value);
    }

    public static double toDouble(String s) {
        if (s == null) {
            return 0.0D;
        }

        // Same as the provider overload below but fixed to the current culture, with style value
        // 231.
        return NumberParsing.parseDouble(s, 231, NumberFormatInfo.getInstance(Culture.getCurrentCulture()));
    }

    public static double toDouble(String str, IFormatProvider provider) {
        if (str == null) {
            return 0.0D;
        }

        // Parses with style value 231 and the provider's NumberFormatInfo.
        return NumberParsing.parseDouble(str, 231, NumberFormatInfo.getInstance(provider));
    }

    public static double toDouble(Boolean value) {
        return value.booleanValue() ? 1 : 0;
    }

    public static double toDouble(DateTime value) {
        throw new InvalidCastException("Invalid cast from 'DateTime' to 'Double'.");
    }

    public static byte[] fromBase64String(String s)
            throws InvalidFormatException {
        // Base64Codec.decode reports bad input by returning null, which is turned into
        // InvalidFormatException here.
        byte[] result = Base64Codec.decode(s);
        if (result == null) {
            throw new InvalidFormatException("The string contains invalid characters");
        }

        return result;
    }
}
