/*
 * Converts boxed Java values among boolean, char, the integer widths, float, double, Decimal,
 * String and DateTime, and encodes byte arrays as base 64 text. Each dispatcher that takes an
 * Object first maps null to a fixed default. It then classifies the value by its exact runtime
 * class through getTypeCode and hands it to a per-source method such as intFromShort; a value of
 * any other class is cast to Convertible and asked to convert itself. Narrowing paths check the
 * target range and throw OverflowException, and pairs with no meaning throw InvalidCastException.
 * Floating and Decimal sources are rounded half to even through intFromDouble, uintFromDouble or
 * longFromDouble. String sources go to parsing helpers with an IFormatProvider, and overloads
 * without one pass Culture.getDefault().
 */
package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidCastException;
import com.belvovio.watermark.internal.exceptions.InvalidFormatException;
import com.belvovio.watermark.internal.exceptions.OverflowException;
import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.system.Decimal;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.dotnet.ms.system.NumberParser;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * A base class that converts a boxed value type to another base type.
 */
public class Converter {

    /**
     * Tags the source kinds the dispatchers switch on; each constant returns the one boxed class
     * it stands for, and getTypeCode matches against those classes.
     */
    private enum TypeCode {
        BooleanClass {
            public Class<?> getRuntimeClass() {
                return Boolean.class;
            }
        },
        CharClass {
            public Class<?> getRuntimeClass() {
                return Character.class;
            }
        },
        ByteClass {
            public Class<?> getRuntimeClass() {
                return Byte.class;
            }
        },
        ShortClass {
            public Class<?> getRuntimeClass() {
                return Short.class;
            }
        },
        IntClass {
            public Class<?> getRuntimeClass() {
                return Integer.class;
            }
        },
        LongClass {
            public Class<?> getRuntimeClass() {
                return Long.class;
            }
        },
        FloatClass {
            public Class<?> getRuntimeClass() {
                return Float.class;
            }
        },
        DoubleClass {
            public Class<?> getRuntimeClass() {
                return Double.class;
            }
        },
        DecimalClass {
            public Class<?> getRuntimeClass() {
                return Decimal.class;
            }
        },
        StringClass {
            public Class<?> getRuntimeClass() {
                return String.class;
            }
        },
        DateTimeClass {
            public Class<?> getRuntimeClass() {
                return DateTime.class;
            }
        },
        ObjectClass {
            public Class<?> getRuntimeClass() {
                return Object.class;
            }
        };

        /**
         * Every constant must override this, so adding a source kind means adding a constant, a
         * matching switch case in each dispatcher, and its per-source method.
         */
        public abstract Class<?> getRuntimeClass();
    }

    /**
     * Scans the constants in declaration order and returns the first whose class equals the
     * value's class; callers must pass a non-null value, because o.getClass() is called on it
     * directly.
     */
    private static TypeCode getTypeCode(Object o) {
        for (TypeCode tc : TypeCode.values()) {
            // Exact class equality, not instanceof, so a subclass of Decimal or DateTime is not
            // matched here and falls through to ObjectClass.
            if (tc.getRuntimeClass().equals(o.getClass())) {
                return tc;
            }
        }
        // Both a plain Object and every unlisted class end up here, which sends the dispatchers to
        // their Convertible fallback or, in toStr, to its default branch.
        return TypeCode.ObjectClass;
    }

    /**
     * Converts the specified object to a boolean.
     *
     * @param value The object to convert.
     * @param provider An object that supplies culture-specific formatting
     * information.
     * @return The boolean equivalent of value. If value is a null reference,
     * the method returns <code>false</code>.
     */
    public static boolean toBoolean(Object value, IFormatProvider provider
    ) {
        // Null maps to false rather than failing, matching the other dispatchers, which map null
        // to zero, the null character or an empty string.
        if (value == null) {
            return false;
        }

        // No case covers ObjectClass, so an unlisted class leaves the switch and reaches the
        // Convertible cast below.
        switch (getTypeCode(value)) {
            case BooleanClass:
                return booleanFromBoolean((Boolean) value);
            case CharClass:
                return booleanFromChar((Character) value);
            case ByteClass:
                return booleanFromByte((Byte) value);
            case ShortClass:
                return booleanFromShort((Short) value);
            case IntClass:
                return booleanFromInt((Integer) value);
            case LongClass:
                return booleanFromLong((Long) value);
            case FloatClass:
                return booleanFromFloat((Float) value);
            case DoubleClass:
                return booleanFromDouble((Double) value);
            case DecimalClass:
                return booleanFromDecimal((Decimal) value);
            case StringClass:
                return stringToBoolean((String) value, provider);
            case DateTimeClass:
                return booleanFromDateTime((DateTime) value);
        }

        // A value that is neither a listed type nor a Convertible fails this cast with
        // ClassCastException instead of InvalidCastException.
        return ((Convertible) value).toBoolean(provider);
    }

    public static boolean booleanFromBoolean(Boolean value) {
        return (boolean) value;
    }

    /**
     * Masking with (byte) 0xff promotes to int -1, so the AND keeps every bit; any nonzero byte,
     * including negative ones such as (byte) -1, gives true.
     */
    public static boolean booleanFromByte(Byte value) {
        return (value & ((byte) 0xff)) != ((byte) 0x00);
    }

    /**
     * Characters have no truth value here, so every char input throws instead of testing for the
     * null character.
     */
    public static boolean booleanFromChar(Character value) {
        throw new InvalidCastException("Invalid cast from 'Character' to 'Boolean'.");
    }

    public static boolean booleanFromDateTime(DateTime value) {
        throw new InvalidCastException("Invalid cast from 'DateTime' to 'Boolean'.");
    }

    public static boolean booleanFromShort(Short value) {
        return (value & ((short) 0xffff)) != ((short) 0x0000);
    }

    public static boolean booleanFromInt(Integer value) {
        // The mask is all ones, so this is a plain nonzero test: 0 gives false, while 1 and -1
        // give true.
        return (value & 0xffffffff) != 0x00000000;
    }

    public static boolean booleanFromLong(Long value) {
        return (value & 0xffff_ffff_ffff_ffffL) != 0;
    }

    /**
     * A null string gives false; any other text, empty text included, goes straight to
     * BooleanHelper.parse, which decides what it accepts.
     */
    public static boolean booleanFromString(String value) {
        if (value == null) {
            return false;
        }

        return BooleanHelper.parse(value);
    }

    public static boolean booleanFromFloat(Float value) {
        // Compares with !=, so NaN counts as true while both 0.0f and -0.0f count as false.
        return (boolean) (value != (float) 0);
    }

    public static boolean booleanFromDouble(Double value) {
        return (boolean) (value != (double) 0);
    }

    public static boolean booleanFromDecimal(Decimal value) {
        // Truth is decided by Decimal.equals against Decimal.zero, so what counts as zero depends
        // on how Decimal defines equality.
        return (boolean) !(value.equals(Decimal.zero));
    }

    /**
     * Same result as booleanFromString; the provider is accepted for the dispatcher's signature
     * but never reaches the parser.
     */
    public static boolean stringToBoolean(String value, IFormatProvider provider) {
        if (value == null) {
            return false;
        }

        return BooleanHelper.parse(value);
    }

    /**
     * Converts the value of a specified object to a Unicode character.
     *
     * @param value The object to convert.
     * @param provider An object that supplies culture-specific formatting
     * information.
     * @return A Unicode character equivalent to the value parameter, or the
     * null character (U+0000) if value is a null reference.
     */
    public static char toChar(Object value, IFormatProvider provider
    ) {
        // Null becomes the null character U+0000 instead of throwing, although a null string
        // passed directly to stringToChar does throw.
        if (value == null) {
            return (char) 0x0000;
        }

        switch (getTypeCode(value)) {
            case BooleanClass:
                return charFromBoolean((Boolean) value);
            case CharClass:
                return charFromChar((Character) value);
            case ByteClass:
                return charFromByte((Byte) value);
            case ShortClass:
                return charFromShort((Short) value);
            case IntClass:
                return charFromInt((Integer) value);
            case LongClass:
                return charFromLong((Long) value);
            case FloatClass:
                return charFromFloat((Float) value);
            case DoubleClass:
                return charFromDouble((Double) value);
            case DecimalClass:
                return charFromDecimal((Decimal) value);
            case StringClass:
                return stringToChar((String) value, provider);
            case DateTimeClass:
                return charFromDateTime((DateTime) value);
        }

        // Same Convertible fallback as toBoolean; an unlisted class that does not implement it
        // throws ClassCastException.
        return ((Convertible) value).toChar(provider);
    }

    public static char charFromBoolean(Boolean value) {
        throw new InvalidCastException("Invalid cast from 'Boolean' to 'Char'.");
    }

    public static char charFromChar(Character value) {
        return value;
    }

    public static char charFromByte(Byte value) {
        return (char) (value & 0xff);
    }

    public static char charFromShort(Short value) {
        // Only negatives can fail, since the largest short, 32767, is already a valid char code.
        if (value < 0) {
            throw new OverflowException("Value was either too large or too small for a character.");
        }

        return (char) value.shortValue();
    }

    public static char charFromInt(Integer value) {
        // Accepts 0 through 65535; for example 65 gives 'A', while 65536 and -1 throw
        // OverflowException.
        if (value < 0 || value > 0xffff) {
            throw new OverflowException("Value was either too large or too small for a character.");
        }

        return (char) value.intValue();
    }

    public static char charFromLong(Long value) {
        if (value < 0L || value > 0xffffL) {
            throw new OverflowException("Value was either too large or too small for a character.");
        }

        return (char) value.longValue();
    }

    /**
     * Same checks as stringToChar, but a wrong length throws InvalidFormatException without a
     * message; "" and "ab" both fail.
     */
    public static char charFromString(String value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (value.length() != 1) {
            throw new InvalidFormatException();
        }

        return value.charAt(0);
    }

    /**
     * Floating and Decimal sources never convert to char, even when they hold a whole number such
     * as 65.0.
     */
    public static char charFromFloat(Float value) {
        throw new InvalidCastException("Invalid cast from 'Float' to 'Char'.");
    }

    public static char charFromDouble(Double value) {
        throw new InvalidCastException("Invalid cast from 'Double' to 'Char'.");
    }

    public static char charFromDecimal(Decimal value) {
        throw new InvalidCastException("Invalid cast from 'Decimal' to 'Char'.");
    }

    public static char charFromDateTime(DateTime value) {
        throw new InvalidCastException("Invalid cast from 'DateTime' to 'Char'.");
    }

    public static char stringToChar(String value, IFormatProvider provider) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (value.length() != 1) {
            throw new InvalidFormatException("String must be exactly one character long.");
        }

        return value.charAt(0);
    }

    /**
     * Converts the value of the specified object to an 8-bit unsigned integer.
     *
     * @param value The object to convert.
     * @param provider An object that supplies culture-specific formatting
     * information.
     * @return An 8-bit unsigned integer that is equivalent to value, or zero if
     * value is null.
     */
    public static byte toByte(Object value, IFormatProvider provider
    ) {
        if (value == null) {
            return 0;
        }

        switch (getTypeCode(value)) {
            case BooleanClass:
                return byteFromBoolean((Boolean) value);
            case CharClass:
                return byteFromChar((Character) value);
            case ByteClass:
                return byteFromByte((Byte) value);
            case ShortClass:
                return byteFromShort((Short) value);
            case IntClass:
                return byteFromInt((Integer) value);
            case LongClass:
                return byteFromLong((Long) value);
            case FloatClass:
                return byteFromFloat((Float) value);
            case DoubleClass:
                return byteFromDouble((Double) value);
            case DecimalClass:
                return byteFromDecimal((Decimal) value);
            case StringClass:
                return stringToByte((String) value, provider);
            case DateTimeClass:
                return byteFromDateTime((DateTime) value);
        }
        return ((Convertible) value).toByte(provider);
    }

    public static byte byteFromBoolean(Boolean value) {
        // true becomes 1 and false becomes 0.
        return (byte) (value ? 1 : 0);
    }

    public static byte byteFromByte(Byte value) {
        return (byte) value;
    }

    public static byte byteFromChar(Character value) {
        if (value > 0xff) {
            throw new OverflowException("Value was either too large or too small for an unsigned byte.");
        }

        return (byte) (value & 0xff);
    }

    public static byte byteFromShort(Short value) {
        // The accepted range is 0 through 255, but the returned Java byte is signed, so 200 comes
        // back as -56 with the same bit pattern 0xC8; readers must mask with 0xff to recover 200.
        if (value < (short) 0 || value > (short) 0xff) {
            throw new OverflowException("Value was either too large or too small for an unsigned byte.");
        }

        return (byte) (value & 0xff);
    }

    public static byte byteFromInt(Integer value) {
        // Same 0 through 255 rule as byteFromShort; the hex constants are just 0 and 255.
        if (value < 0x00000000 || value > 0x000000ff) {
            throw new OverflowException("Value was either too large or too small for an unsigned byte.");
        }

        return (byte) (value & 0xff);
    }

    public static byte byteFromLong(Long value) {
        if (value < 0L || value > 0xffL) {
            throw new OverflowException("Value was either too large or too small for an unsigned byte.");
        }

        // After the range check the mask changes nothing; it only leaves the low eight bits for
        // the narrowing cast.
        return (byte) (value & 0xffL);
    }

    public static byte byteFromFloat(Float value) {
        // Widening to double is exact for every float, so the result matches byteFromDouble on the
        // same value.
        return byteFromDouble((double) value);
    }

    public static byte byteFromDouble(Double value) {
        // Rounds to int half to even first and only then checks the byte range: 254.5 gives 254,
        // while 255.5 rounds to 256 and throws. Values outside the int range throw from
        // intFromDouble with its Int32 message.
        return byteFromInt(intFromDouble(value));
    }

    /** Convert.ToByte of a boxed decimal: the value must be a Decimal. */
    public static byte byteFromDecimal(Object value) {
        // Lets a caller holding an untyped value reach the Decimal path; any other class fails the
        // cast with ClassCastException.
        return byteFromDecimal((Decimal) value);
    }

    public static byte byteFromDecimal(Decimal value) {
        // The Decimal goes through double and then int rounding, so its fraction is rounded half
        // to even before the 0 through 255 check.
        return byteFromInt(intFromDecimal(value));
    }

    public static byte byteFromString(String value) {
        // Parses with the default culture; a null string gives 0, as in stringToByte.
        return stringToByte(value, Culture.getDefault());
    }

    public static byte stringToByte(String value, IFormatProvider provider) {
        if (value == null) {
            return 0;
        }

        // Only the low eight bits of the parsed result are kept and cast to a signed Java byte, so
        // no range is checked here beyond what ByteHelper.parse enforces.
        return (byte) (ByteHelper.parse(value, provider) & 0xff);
    }

    public static byte byteFromDateTime(DateTime value) {
        throw new InvalidCastException("Invalid cast from 'DateTime' to 'Byte'.");
    }

    /**
     * Converts the value of a specified object to a 16-bit signed integer.
     *
     * @param value The object to convert.
     * @return A 16-bit signed integer that is equivalent to value, or zero if
     * value is null.
     */
    public static short toInt16(Object value) {
        // Short form of toShort using the default culture; null still gives 0.
        return toShort(value, Culture.getDefault());
    }

    /**
     * Converts the value of a specified object to a 16-bit signed integer using
     * the specified culture-specific formatting information.
     *
     * @param value The object to convert.
     * @param provider An object that supplies culture-specific formatting
     * information.
     * @return A 16-bit signed integer that is equivalent to value, or zero if
     * value is null.
     */
    public static short toShort(Object value, IFormatProvider provider
    ) {
        if (value == null) {
            return 0;
        }

        switch (getTypeCode(value)) {
            case BooleanClass:
                return shortFromBoolean((Boolean) value);
            case CharClass:
                return shortFromChar((Character) value);
            case ByteClass:
                return shortFromByte((Byte) value);
            case ShortClass:
                return shortFromShort((Short) value);
            case IntClass:
                return shortFromInt((Integer) value);
            case LongClass:
                return shortFromLong((Long) value);
            case FloatClass:
                return shortFromFloat((Float) value);
            case DoubleClass:
                return shortFromDouble((Double) value);
            case DecimalClass:
                return shortFromDecimal((Decimal) value);
            case StringClass:
                return stringToShort((String) value, provider);
            case DateTimeClass:
                return shortFromDateTime((DateTime) value);
        }

        return ((Convertible) value).toInt16(provider);
    }

    public static short shortFromBoolean(Boolean value) {
        return (short) (value ? 1 : 0);
    }

    public static short shortFromChar(Character value) {
        if (value > 0x7fff) {
            throw new OverflowException("Value was either too large or too small for an Int16.");
        }

        return (short) value.charValue();
    }

    public static short shortFromByte(Byte value) {
        // The byte is read as unsigned, so (byte) -1 becomes 255, not -1.
        return (short) (value & 0xff);
    }

    public static short shortFromInt(Integer value) {
        // As int literals, 0xffff8000 is -32768 and 0x00007fff is 32767; 40000 throws, while -1
        // passes and (short) (-1 & 0xffff) yields -1 again.
        if (value < 0xffff8000 || value > 0x00007fff) {
            throw new OverflowException("Value was either too large or too small for an Int16.");
        }

        return (short) (value & 0xffff);
    }

    public static short shortFromShort(Short value) {
        return value;
    }

    public static short shortFromLong(Long value) {
        // These long literals are -32768 and 32767, the same Int16 bounds written at 64 bits.
        if (value < 0xffff_ffff_ffff_8000L || value > 0x0000_7fffL) {
            throw new OverflowException("Value was either too large or too small for an Int16.");
        }

        return (short) (value & 0xffff);
    }

    public static short shortFromFloat(Float value) {
        return shortFromDouble((double) value);
    }

    public static short shortFromDouble(Double value) {
        // Rounds half to even into an int, then range-checks for Int16: 32767.4 gives 32767, while
        // 32767.5 rounds to 32768 and throws.
        return shortFromInt(intFromDouble(value));
    }

    public static short shortFromDecimal(Decimal value) {
        // Goes through double, so the Decimal's precision beyond double is lost before rounding.
        return shortFromInt(intFromDecimal(value));
    }

    public static short stringToShort(String value, IFormatProvider provider) {
        if (value == null) {
            return 0;
        }

        // The numeric style argument passed to ShortHelper.parse is the same value the int, uint
        // and long parsers receive; a null string gives 0.
        return ShortHelper.parse(value, 7, provider);
    }

    public static short shortFromDateTime(DateTime value) {
        throw new InvalidCastException("Invalid cast from 'DateTime' to 'Int16'.");
    }

    /**
     * Converts the value of a specified object to a 32-bit signed integer.
     *
     * @param value The object to convert.
     * @return An 32-bit signed integer that is equivalent to value, or zero if
     * value is null.
     */
    public static int toInt32(Object value) {
        // Short form of toInt using the default culture.
        return toInt(value, Culture.getDefault());
    }

    /**
     * Converts the value of the specified object to a 32-bit signed integer
     * using the specified culture-specific formatting information.
     *
     * @param value The object to convert.
     * @param provider An object that supplies culture-specific formatting
     * information.
     * @return An 32-bit signed integer that is equivalent to value, or zero if
     * value is null.
     */
    public static int toInt(Object value, IFormatProvider provider
    ) {
        if (value == null) {
            return 0;
        }

        switch (getTypeCode(value)) {
            case BooleanClass:
                return intFromBoolean((Boolean) value);
            case CharClass:
                return intFromChar((Character) value);
            case ByteClass:
                return intFromByte((Byte) value);
            case ShortClass:
                return intFromShort((Short) value);
            case IntClass:
                return intFromInt((Integer) value);
            case LongClass:
                return intFromLong((Long) value);
            case FloatClass:
                return intFromFloat((Float) value);
            case DoubleClass:
                return intFromDouble((Double) value);
            case DecimalClass:
                return intFromDecimal((Decimal) value);
            case StringClass:
                return stringToInt((String) value, provider);
            case DateTimeClass:
                return intFromDateTime((DateTime) value);
        }
        return ((Convertible) value).toInt32(provider);
    }

    public static int intFromBoolean(Boolean value) {
        return (value ? 1 : 0);
    }

    public static int intFromChar(Character value) {
        // Returns the UTF-16 code unit, so 'A' gives 65; no char can overflow an int.
        return value.charValue();
    }

    public static int intFromByte(Byte value) {
        // The byte is read as unsigned, so (byte) -1 gives 255; intFromShort, by contrast, keeps
        // the sign.
        return (value & 0xff);
    }

    public static int intFromShort(Short value) {
        return value.shortValue();
    }

    public static int intFromInt(Integer value) {
        return value;
    }

    public static int intFromLong(Long value) {
        // The bounds are Integer.MIN_VALUE and Integer.MAX_VALUE written as longs; 2147483648L
        // throws, and inside the range the mask and cast keep the value unchanged.
        if (value < 0xffff_ffff_8000_0000L || value > 0x0000_0000_7fff_ffffL) {
            throw new OverflowException("Value was either too large or too small for an Int32.");
        }

        return (int) (value & 0xffffffffL);
    }

    public static int intFromFloat(Float value) {
        // Widening float to double is exact, so floats round exactly as the equal double would.
        return intFromDouble((double) value);
    }

    public static int intFromDouble(Double value) {
        // rounds half to even
        if (value >= (double) 0) {
            // The upper limit, 2147483647.5, is excluded, so 2147483647.4 gives Integer.MAX_VALUE
            // while 2147483647.5 would round to 2147483648 and throws.
            if (value < (double) 2147483647 + 0.5) {
                // intValue truncates toward zero, leaving f as the fraction in [0, 1); for example
                // 2.5 gives i = 2 and f = 0.5.
                int i = value.intValue();
                double f = value - (double) i;

                // Rounds up when the fraction passes one half, and on an exact half only when i is
                // odd: 2.5 stays 2, 3.5 becomes 4 and 2.6 becomes 3.
                if (f > (double) 0.5 || f == (double) 0.5 && (i & 1) != 0) {
                    ++i;
                }

                return i;
            } else {
                throw new OverflowException("Value was either too large or too small for an Int32.");
            }
        } else {
            // The lower limit, -2147483648.5, is included: intValue truncates it to -2147483648,
            // its fraction is -0.5, and since that integer is even it stays at Integer.MIN_VALUE.
            if (value >= (double) -2147483647 - 1.5) {
                int i = value.intValue();
                double f = value - (double) i;

                // Mirror of the positive case, with truncation toward zero leaving f in (-1, 0]:
                // -2.5 stays -2, while -3.5 gives i = -3 and f = -0.5, and since -3 is odd it
                // becomes -4.
                if (f < (double) -0.5 || f == (double) -0.5 && (i & 1) != 0) {
                    --i;
                }

                return i;
            } else {
                // NaN also lands here, because it fails both value >= 0 and the lower-bound test,
                // so NaN throws OverflowException instead of returning 0.
                throw new OverflowException("Value was either too large or too small for an Int32.");
            }
        }
    }

    public static int intFromDecimal(Decimal value) {
        // Decimal values are rounded through their double approximation, so digits beyond double
        // precision are lost before the half-to-even step.
        return intFromDouble(Decimal.toDouble(value));
    }

    public static int toInt32FromString(String value) {
        // Parses with the default culture; a null string gives 0.
        return stringToInt(value, Culture.getDefault());
    }

    public static int stringToInt(String value, IFormatProvider provider) {
        if (value == null) {
            return 0;
        }

        // Any style or culture handling belongs to IntHelper2.parse; only the null case is decided
        // here.
        return IntHelper2.parse(value, 7, provider);
    }

    /**
     * Parses text in base 2, 8, 10 or 16 into an int; a null string gives 0, and everything else
     * is checked and trimmed by validateBase first.
     */
    public static int parseIntWithBase(String value, int fromBase) {
        if (value == null) {
            return 0;
        }

        // A one-element array acts as an in/out parameter, so validateBase can hand back the
        // string with its hex sign or prefix removed.
        String[] refString = new String[1];
        refString[0] = value;
        validateBase(refString, fromBase);
        value = refString[0];

        try {
            if (fromBase == 16) {
                // Hex text, already stripped of any '+' or 0x prefix, goes to IntHelper2 with its
                // own style flags, not to Integer.parseInt.
                return IntHelper2.parseWithStyles(value, 515);
            }

            // Bases 2, 8 and 10 go to Integer.parseInt, which reads signed values, so binary text
            // for a number above Integer.MAX_VALUE is rejected as badly formatted.
            return parseIntRadix(value, fromBase);
        } catch (NumberFormatException nfex) {
            // Parser failures are turned into this library's InvalidFormatException, keeping the
            // JDK message.
            throw new InvalidFormatException(nfex.getMessage());
        }
    }

    /**
     * Checks run in a fixed order: the base first, then empty text, then a minus sign in a
     * non-decimal base, and for hex the '+' and prefix are stripped last, so "+0x1F" in base 16
     * becomes "1F".
     */
    private static void validateBase(String[] refString, int fromBase) {
        if (fromBase != 2 && fromBase != 8
                && fromBase != 10 && fromBase != 16) {
            throw new ArgumentException("Invalid Base.");
        }

        // Empty text is reported as out of range, not as a format error, before any sign checks
        // run.
        if (refString[0].equals("")) {
            throw new ArgumentOutOfRangeException("value");
        }

        // Negative text is allowed only in base 10; "-101" in base 2 throws ArgumentException.
        if (fromBase != 10 && refString[0].startsWith("-")) {
            throw new ArgumentException("value");
        }

        if (fromBase == 16) {
            if (refString[0].startsWith("+")) {
                refString[0] = refString[0].substring(1);
            } // [-] already handled above.

            // Either case of the prefix is removed, but only once and only after a leading '+' has
            // been dropped.
            if (refString[0].startsWith("0X") || refString[0].startsWith("0x")) {
                refString[0] = refString[0].substring(2);
            }
        }
    }

    public static int intFromDateTime(DateTime value) {
        throw new InvalidCastException("Invalid cast from 'DateTime' to 'Int32'.");
    }

    /**
     * Converts the value of the specified object to a 32-bit unsigned integer.
     *
     * @param value The object to convert.
     * @return An 32-bit unsigned integer that is equivalent to value, or zero
     * if value is null.
     */
    public static long toUInt32(Object value) {
        // Unsigned 32-bit values come back in a long, since Java has no unsigned int; results
        // range from 0 through 4294967295.
        return toUInt(value, Culture.getDefault());
    }

    /** The four little-endian bytes of an unsigned 32-bit value (.NET BitConverter.GetBytes(uint)). */
    public static byte[] getUIntBytes(long value) {
        return BitConverter.getBytesUInt32(value);
    }

    /** The four little-endian bytes of a 32-bit value (.NET BitConverter.GetBytes(int)). */
    public static byte[] getIntBytes(int value) {
        return BitConverter.getBytes(value);
    }

    /** The four little-endian bytes of a single-precision value (.NET BitConverter.GetBytes(float)). */
    public static byte[] getFloatBytes(float value) {
        return BitConverter.getBytes(value);
    }

    /** The unsigned 32-bit value of four little-endian bytes (.NET BitConverter.ToUInt32). */
    public static long toUInt(byte[] value, int startIndex) {
        // With a byte[] and an int argument, overload resolution picks this method, not the Object
        // dispatcher below.
        return BitConverter.toUInt32(value, startIndex);
    }

    /** The single-precision value of four little-endian bytes (.NET BitConverter.ToSingle). */
    public static float toFloat(byte[] value, int startIndex) {
        return BitConverter.toSingle(value, startIndex);
    }

    /**
     * Converts the value of the specified object to a 32-bit unsigned integer
     * using the specified culture-specific formatting information.
     *
     * @param value The object to convert.
     * @param provider An object that supplies culture-specific formatting
     * information.
     * @return An 32-bit unsigned integer that is equivalent to value, or zero
     * if value is null.
     */
    public static long toUInt(Object value, IFormatProvider provider
    ) {
        if (value == null) {
            return 0;
        }

        switch (getTypeCode(value)) {
            case BooleanClass:
                return uintFromBoolean((Boolean) value);
            case CharClass:
                return uintFromChar((Character) value);
            case ByteClass:
                return uintFromByte((Byte) value);
            case ShortClass:
                return uintFromShort((Short) value);
            case IntClass:
                return uintFromInt((Integer) value);
            case LongClass:
                return uintFromLong((Long) value);
            case FloatClass:
                return uintFromFloat((Float) value);
            case DoubleClass:
                return uintFromDouble((Double) value);
            case DecimalClass:
                return uintFromDecimal((Decimal) value);
            case StringClass:
                return stringToUInt((String) value, provider);
            case DateTimeClass:
                return uintFromDateTime((DateTime) value);
        }

        // Same Convertible fallback as the other dispatchers; the result is still a long holding
        // an unsigned 32-bit value.
        return ((Convertible) value).toUInt32(provider);
    }

    public static long uintFromBoolean(Boolean value) {
        return (long) (value ? 1 : 0);
    }

    public static long uintFromChar(Character value) {
        // Every char code 0 through 65535 fits, so nothing is range-checked.
        return (long) value.charValue();
    }

    public static long uintFromByte(Byte value) {
        // The byte is read as unsigned, so (byte) -1 gives 255.
        return (long) (value & 0xff);
    }

    public static long uintFromShort(Short value) {
        // Only negatives fail; -1 throws, while 32767 passes unchanged.
        if (value < 0) {
            throw new OverflowException("Value was either too large or too small for a UInt32.");
        }

        return (long) value.shortValue();
    }

    public static long uintFromInt(Integer value) {
        if (value < 0x00000000) {
            throw new OverflowException("Value was either too large or too small for a UInt32.");
        }

        // After the sign check the mask is only a widening; 2147483647 comes back as 2147483647L.
        return ((long) value & 0xffffffffL);
    }

    public static long uintFromLong(Long value) {
        // Accepts 0 through 4294967295, the full unsigned 32-bit range; 4294967296L and -1L both
        // throw.
        if (value < 0x0000000000000000L || value > 0x00000000ffffffffL) {
            throw new OverflowException("Value was either too large or too small for a UInt32.");
        }

        return (long) value;
    }

    public static long uintFromFloat(Float value) {
        return uintFromDouble((double) value);
    }

    /**
     * Rounds half to even into the unsigned 32-bit range, keeping the result in a long; NaN fails
     * the range test and throws.
     */
    public static long uintFromDouble(Double value) {
        // The window [-0.5, 4294967295.5) admits small negatives that round to zero: -0.4 and -0.5
        // both truncate to i = 0 and stay 0.
        if (value >= (double) -0.5 && value < (double) 0xffffffffL + (double) 0.5) {
            long i = value.longValue();
            // Inside the window i is already between 0 and 4294967295, so the mask leaves it
            // unchanged and f is the plain fractional part.
            double f = value - (double) (i & 0xffffffffL);

            // Same tie rule as intFromDouble: 2.5 stays 2, 3.5 becomes 4; 4294967295.4 stays at
            // the top value.
            if (f > (double) 0.5 || f == (double) 0.5 && ((i & 0xffffffffL) & 1) != 0) {
                ++i;
            }

            return i;
        }

        throw new OverflowException("Value was either too large or too small for a UInt32.");
    }

    public static long uintFromDecimal(Decimal value) {
        // Goes through double, so Decimal digits beyond double precision are lost before rounding.
        return uintFromDouble(Decimal.toDouble(value));
    }

    public static long stringToUInt(String value, IFormatProvider provider) {
        if (value == null) {
            return 0;
        }

        // Only the null case is decided here; UIntHelper.parse receives the same numeric style
        // argument as the other integer parsers.
        return UIntHelper.parse(value, 7, provider);
    }

    public static long uintFromDateTime(DateTime value) {
        throw new InvalidCastException("Invalid cast from 'DateTime' to 'UInt32'.");
    }

    /**
     * Parses unsigned text in base 2, 8, 10 or 16; null gives 0, and validateBase runs first and
     * may strip a hex sign or prefix.
     */
    public static long parseUIntWithBase(String value, int fromBase) {
        if (value == null) {
            return 0;
        }

        String[] refString = new String[1];
        refString[0] = value;

        validateBase(refString, fromBase);

        value = refString[0];

        // validateBase already refuses '-' in bases other than 10, so this check catches decimal
        // text such as "-5" and reports it as overflow, not as a format error.
        if (value.startsWith("-")) {
            throw new OverflowException();
        }

        try {
            if (value.startsWith("+")) {
                value = value.substring(1);
            }

            // Long.parseLong accepts up to Long.MAX_VALUE, so the value returned is whatever it
            // parses; no UInt32 bound is applied here.
            return Long.parseLong(value, fromBase);
        } catch (NumberFormatException nfex) {
            throw new InvalidFormatException(nfex.getMessage());
        }
    }

    /**
     * Removes a single leading '+' before Integer.parseInt, which keeps parsing the same for
     * "+101" and "101".
     */
    private static int parseIntRadix(String value, int fromBase) {
        if (value.startsWith("+")) {
            value = value.substring(1);
        }

        return Integer.parseInt(value, fromBase);
    }

    /**
     * Converts the value of a specified object to a 64-bit signed integer.
     *
     * @param value The object to convert.
     * @return A 64-bit signed integer that is equivalent to value, or zero if
     * value is null.
     */
    public static long toInt64(Object value) {
        // Short form of toLong using the default culture.
        return toLong(value, Culture.getDefault());
    }

    /**
     * Converts the value of a specified object to a 64-bit signed integer. A
     * parameter specifies a culture-specific formatting information.
     *
     * @param value The object to convert.
     * @param provider An object that supplies culture-specific formatting
     * information.
     * @return A 64-bit signed integer that is equivalent to value, or zero if
     * value is null.
     */
    public static long toLong(Object value, IFormatProvider provider
    ) {
        if (value == null) {
            return 0l;
        }

        switch (getTypeCode(value)) {
            case BooleanClass:
                return longFromBoolean((Boolean) value);
            case CharClass:
                return longFromChar((Character) value);
            case ByteClass:
                return longFromByte((Byte) value);
            case ShortClass:
                return longFromShort((Short) value);
            case IntClass:
                return longFromInt((Integer) value);
            case LongClass:
                return longFromLong((Long) value);
            case FloatClass:
                return longFromFloat((Float) value);
            case DoubleClass:
                return longFromDouble((Double) value);
            case DecimalClass:
                return longFromDecimal((Decimal) value);
            case StringClass:
                return stringToLong((String) value, provider);
            case DateTimeClass:
                return longFromDateTime((DateTime) value);
        }
        return ((Convertible) value).toInt64(provider);
    }

    public static long longFromBoolean(Boolean value) {
        return ((value) ? 1L : 0L);
    }

    public static long longFromChar(Character value) {
        return (long) (value.charValue());
    }

    public static long longFromByte(Byte value) {
        // The byte is read as unsigned, while shorts and ints keep their sign when widened.
        return ((long) (value & 0xff));
    }

    public static long longFromShort(Short value) {
        return ((long) (value.shortValue()));
    }

    public static long longFromInt(Integer value) {
        return ((long) (value.intValue()));
    }

    public static long longFromLong(Long value) {
        return value;
    }

    public static long longFromFloat(Float value) {
        return longFromDouble((double) value);
    }

    public static long longFromDouble(Double value) {
        // Long.MAX_VALUE and Long.MIN_VALUE are promoted to double here, that is 2^63 and -2^63,
        // so only values strictly beyond those throw.
        if (value > Long.MAX_VALUE || value < Long.MIN_VALUE) {
            throw new OverflowException();
        }

        // The value is rounded by MathUtils.roundToEven, and longValue then truncates toward zero
        // whatever that returns.
        return Double.valueOf(MathUtils.roundToEven(value)).longValue();
    }

    public static long longFromDecimal(Decimal value) {
        // Unlike the other Decimal sources, a null Decimal here gives 0 instead of being passed
        // on.
        if (value == null) {
            return 0;
        }
        // The range is tested in the Decimal domain before any conversion, so a Decimal beyond the
        // long range throws OverflowException rather than reaching the double step.
        if (Decimal.compare(value, Decimal.implicitFromLong(Long.MAX_VALUE)) > 0 || Decimal.compare(value,
                Decimal.implicitFromLong(Long.MIN_VALUE)) < 0) {
            throw new OverflowException();
        }
        // An in-range Decimal is still rounded through its double approximation, so large values
        // with more than about 16 significant digits can lose their low digits.
        return longFromDouble(Decimal.toDouble(value));
    }

    /**
     * A null string gives 0; other text is range-checked here and again inside stringToLong before
     * being parsed.
     */
    public static long toInt64FromString(String value) {
        if (value == null) {
            return 0;
        }

        // The text is parsed as a Decimal only to test the long range, without any format
        // provider.
        Decimal x = Decimal.fromString(value);

        if (Decimal.compare(x, Decimal.implicitFromLong(Long.MAX_VALUE)) > 0 || Decimal.compare(x,
                Decimal.implicitFromLong(Long.MIN_VALUE)) < 0) {
            throw new OverflowException();
        }

        return stringToLong(value, Culture.getDefault());
    }

    public static long stringToLong(String value, IFormatProvider provider) {
        if (value == null) {
            return 0;
        }

        // The first parse, as a Decimal, only tests the range; text that Decimal.fromString
        // rejects fails here before NumberParser sees it.
        Decimal x = Decimal.fromString(value);

        if (Decimal.compare(x, Decimal.implicitFromLong(Long.MAX_VALUE)) > 0 || Decimal.compare(x,
                Decimal.implicitFromLong(Long.MIN_VALUE)) < 0) {
            throw new OverflowException();
        }

        // The value itself comes from NumberParser with the given provider, so the text is parsed
        // twice and both parsers must accept it.
        return NumberParser.parse(value, 7, provider);
    }

    public static long longFromDateTime(DateTime value) {
        throw new InvalidCastException("Invalid cast from 'DateTime' to 'Int64'.");
    }

    /**
     * Converts the value of a specified object to a single-precision
     * floating-point number.
     *
     * @param value The object to convert.
     * @return A single-precision floating-point number equivalent to value, or
     * zero if value is null.
     */
    public static float toSingle(Object value) {
        // Short form of toFloat using the default culture.
        return toFloat(value, Culture.getDefault());
    }

    /**
     * Converts the value of the specified object to a single-precision
     * floating-point number using the specified culture-specific formatting
     * information.
     *
     * @param value The object to convert.
     * @param provider An object that supplies culture-specific formatting
     * information.
     * @return A single-precision floating-point number equivalent to value, or
     * zero if value is null.
     */
    public static float toFloat(Object value, IFormatProvider provider
    ) {
        if (value == null) {
            return 0.0f;
        }

        switch (getTypeCode(value)) {
            case BooleanClass:
                return floatFromBoolean((Boolean) value);
            case CharClass:
                return floatFromChar((Character) value);
            case ByteClass:
                return floatFromByte((Byte) value);
            case ShortClass:
                return floatFromShort((Short) value);
            case IntClass:
                return floatFromInt((Integer) value);
            case LongClass:
                return floatFromLong((Long) value);
            case FloatClass:
                return floatFromFloat((Float) value);
            case DoubleClass:
                return floatFromDouble((Double) value);
            case DecimalClass:
                return floatFromDecimal((Decimal) value);
            case StringClass:
                return stringToFloat((String) value, provider);
            case DateTimeClass:
                return floatFromDateTime((DateTime) value);
        }
        // Same Convertible fallback as the other dispatchers.
        return ((Convertible) value).toSingle(provider);
    }

    public static float floatFromByte(Byte value) {
        // The byte is read as unsigned, so (byte) -1 gives 255.0f.
        return (float) (value & 0xff);
    }

    public static float floatFromChar(Character value) {
        // Chars do not convert to float, although intFromChar and longFromChar accept them.
        throw new InvalidCastException("Invalid cast from 'Character' to 'Single'.");
    }

    public static float floatFromShort(Short value) {
        return (float) (value.shortValue());
    }

    public static float floatFromInt(Integer value) {
        // int to float can round: 16777217 becomes 16777216.0f, since float keeps 24 bits of
        // precision.
        return (float) (value.intValue());
    }

    public static float floatFromLong(Long value) {
        return (float) (value.longValue());
    }

    public static float floatFromFloat(Float value) {
        return value;
    }

    public static float floatFromDouble(Double value) {
        // Narrowing never throws here; doubles beyond the float range become infinity, and small
        // ones can become zero.
        return (float) (value.doubleValue());
    }

    public static float floatFromDecimal(Decimal value) {
        // The conversion, including any rounding, is left to Decimal.toSingle.
        return Decimal.toSingle(value);
    }

    public static float stringToFloat(String value, IFormatProvider provider) {
        if (value == null) {
            return 0.0f;
        }

        // Only the null case is decided here; FloatExtensions.parse gets the same style flags as
        // the double parser below.
        return FloatExtensions.parse(value, 7 | 224, provider);
    }

    public static float floatFromBoolean(Boolean value) {
        return (float) (value ? 1.0f : 0.0f);
    }

    public static float floatFromDateTime(DateTime value) {
        throw new InvalidCastException("Invalid cast from 'DateTime' to 'Single'.");
    }

    /**
     * Converts the value of a specified object to a double-precision
     * floating-point number.
     *
     * @param value The object to convert.
     * @return A double-precision floating-point number equivalent to value, or
     * zero if value is null.
     */
    public static double toDouble(Object value) {
        return toDoubleValue(value, Culture.getDefault());
    }

    /**
     * Converts the value of a specified object to a double-precision
     * floating-point number using culture-specific formatting information.
     *
     * @param value The object to convert.
     * @param provider An object that supplies culture-specific formatting
     * information.
     * @return A double-precision floating-point number equivalent to value, or
     * zero if value is null.
     */
    public static double toDoubleValue(Object value, IFormatProvider provider
    ) {
        if (value == null) {
            return (double) 0.0;
        }

        switch (getTypeCode(value)) {
            case BooleanClass:
                return doubleFromBoolean((Boolean) value);
            case CharClass:
                return doubleFromChar((Character) value);
            case ByteClass:
                return doubleFromByte((Byte) value);
            case ShortClass:
                return doubleFromShort((Short) value);
            case IntClass:
                return doubleFromInt((Integer) value);
            case LongClass:
                return doubleFromLong((Long) value);
            case FloatClass:
                return doubleFromFloat((Float) value);
            case DoubleClass:
                return doubleFromDouble((Double) value);
            case DecimalClass:
                return doubleFromDecimal((Decimal) value);
            case StringClass:
                return stringToDoubleBase((String) value, provider);
            case DateTimeClass:
                return doubleFromDateTime((DateTime) value);
        }
        // Same Convertible fallback as the other dispatchers.
        return ((Convertible) value).toDouble(provider);
    }

    public static double doubleFromByte(Byte value) {
        // The byte is read as unsigned, so (byte) -1 gives 255.0.
        return (double) (value & 0xff);
    }

    public static double doubleFromShort(Short value) {
        return (double) value.shortValue();
    }

    public static double doubleFromChar(Character value) {
        // Chars do not convert to double, matching floatFromChar and decimalFromChar.
        throw new InvalidCastException("Invalid cast from 'Character' to 'Double'.");
    }

    public static double doubleFromInt(Integer value) {
        return (double) value.intValue();
    }

    public static double doubleFromLong(Long value) {
        // Longs beyond 2^53 in size can round: 9007199254740993L becomes 9007199254740992.0.
        return (double) value.longValue();
    }

    public static double doubleFromFloat(Float value) {
        return (double) value.floatValue();
    }

    public static double doubleFromDouble(Double value) {
        return value;
    }

    public static double doubleFromDecimal(Decimal value) {
        return Decimal.toDouble(value);
    }

    /** The number the text gives in the culture (.NET Convert.ToDouble(string, IFormatProvider)); 0 for null. */
    public static double stringToDouble(String value, Culture culture) {
        if (value == null) {
            return 0.0;
        }

        return DoubleHelper.parseWithProvider(value, culture);
    }

    public static double stringToDouble(String value) {
        if (value == null) {
            return 0.0;
        }

        // Same as the Culture overload, with the default culture.
        return DoubleHelper.parseWithProvider(value, Culture.getDefault());
    }

    public static double stringToDoubleBase(String value, IFormatProvider provider) {
        if (value == null) {
            return 0.0;
        }

        // This is the route the dispatcher takes for strings; it passes style flags and an
        // IFormatProvider to DoubleHelper.parse.
        return DoubleHelper.parse(value, 7 | 224, provider);
    }

    public static double doubleFromBoolean(Boolean value) {
        return (double) (value ? 1 : 0);
    }

    public static double doubleFromDateTime(DateTime value) {
        throw new InvalidCastException("Invalid cast from 'DateTime' to 'Double'.");
    }

    /**
     * Same dispatch shape as the other converters; null gives Decimal.zero rather than throwing.
     */
    public static Decimal toDecimal(Object value, IFormatProvider provider) {
        if (value == null) {
            return Decimal.zero;
        }

        switch (getTypeCode(value)) {
            case BooleanClass:
                return decimalFromBoolean((Boolean) value);
            case CharClass:
                return decimalFromChar((Character) value);
            case ByteClass:
                return decimalFromByte((Byte) value);
            case ShortClass:
                return decimalFromShort((Short) value);
            case IntClass:
                return decimalFromInt((Integer) value);
            case LongClass:
                return decimalFromLong((Long) value);
            case FloatClass:
                return decimalFromFloat((Float) value);
            case DoubleClass:
                return decimalFromDouble((Double) value);
            case DecimalClass:
                return decimalFromDecimal((Decimal) value);
            case StringClass:
                return stringToDecimal((String) value, provider);
            case DateTimeClass:
                return decimalFromDateTime((DateTime) value);
        }

        return ((Convertible) value).toDecimal(provider);
    }

    public static Decimal decimalFromBoolean(Boolean value) {
        // true becomes 1 and false becomes 0, built through Decimal.fromInt.
        return Decimal.fromInt((value) ? 1 : 0);
    }

    public static Decimal decimalFromByte(Byte value) {
        // The unsigned or signed reading of the byte is left to Decimal.fromByte.
        return Decimal.fromByte(value);
    }

    public static Decimal decimalFromShort(Short value) {
        return Decimal.fromShort(value.shortValue());
    }

    public static Decimal decimalFromChar(Character value) {
        throw new InvalidCastException("Invalid cast from 'Character' to 'Decimal'.");
    }

    public static Decimal decimalFromDateTime(DateTime value) {
        throw new InvalidCastException("Invalid cast from 'DateTime' to 'Decimal'.");
    }

    public static Decimal decimalFromInt(Integer value) {
        return Decimal.fromInt(value.intValue());
    }

    public static Decimal decimalFromLong(Long value) {
        return Decimal.fromLong(value.longValue());
    }

    public static Decimal decimalFromFloat(Float value) {
        // The conversion and any rounding of the binary value are left to Decimal.fromFloat.
        return Decimal.fromFloat(value.floatValue());
    }

    public static Decimal decimalFromDouble(Double value) {
        return Decimal.fromDouble(value.doubleValue());
    }

    public static Decimal decimalFromDecimal(Decimal value) {
        return value;
    }

    public static Decimal toDecimalValue(Object value) {
        // toDecimal also maps null to Decimal.zero, so both branches agree; non-null values use
        // the default culture.
        if (value != null) {
            return toDecimal(value, Culture.getDefault());
        }

        return Decimal.zero;
    }

    public static Decimal stringToDecimal(String value, IFormatProvider provider) {
        if (value == null) {
            return Decimal.zero;
        }

        // Parsing rules come from the style flags passed to Decimal.parse; only null is decided
        // here and gives Decimal.zero.
        return Decimal.parse(value, 111, provider);
    }

    /**
     * Convert.ToString(Object, IFormatProvider), as toStr.
     */
    public static String stringFromObject(Object value, IFormatProvider provider) {
        // Delegates unchanged; null gives the empty string.
        return toStr(value, provider);
    }

    /**
     * Converts the specified value to an equivalent string representation.
     *
     * @param value The value to convert.
     * @param provider An object that supplies culture-specific formatting
     * information.
     * @return A string instance that is equivalent to value, or an empty
     * string if the value parameter is null.
     */
    public static String toStr(Object value, IFormatProvider provider) {
        if (value == null) {
            // Null gives StringHelper.empty rather than the text "null".
            return StringHelper.empty;
        }

        switch (getTypeCode(value)) {
            case BooleanClass:
                return stringFromBoolean((Boolean) value, provider);
            case CharClass:
                return stringFromChar((Character) value, provider);
            case ByteClass:
                return stringFromByte((Byte) value, provider);
            case ShortClass:
                return stringFromShort((Short) value, provider);
            case IntClass:
                return stringFromInt((Integer) value, provider);
            case LongClass:
                return stringFromLong((Long) value, provider);
            case FloatClass:
                return stringFromFloat((Float) value, provider);
            case DoubleClass:
                return stringFromDouble((Double) value, provider);
            case DecimalClass:
                return stringFromDecimal((Decimal) value, provider);
            case StringClass:
                return identityString((String) value, provider);
            case DateTimeClass:
                return stringFromDateTime((DateTime) value, provider);
            // Unlisted classes are tried in order: first as Convertible, then as Slot, and finally
            // through plain toString.
            case ObjectClass:
            default:
                // tryCast hands back null when the value is not a Convertible, and the next step
                // is tried instead.
                Convertible formattable = TypeUtils.tryCast(value,
                        Convertible.class);
                if (formattable != null) {
                    return formattable.toString(provider);
                }

                Slot formatProvider = TypeUtils.tryCast(value, Slot.class);
                if (formatProvider != null) {
                    // Formats with a null format string, leaving the choice of default format to
                    // the Slot implementation.
                    return formatProvider.format(null, provider);
                }

                return (value != null ? value.toString() : StringHelper.empty);
        }
    }

    /**
     * Renders an int in base 2, 8, 10 or 16; any other base throws ArgumentException before
     * formatting.
     */
    public static String toStringWithBase(int value, int toBase) {
        if (toBase != 2 && toBase != 8
                && toBase != 10 && toBase != 16) {
            throw new ArgumentException("Invalid Base.");
        }

        // Integer.toString writes the sign and magnitude with lowercase digits, so -255 in base 16
        // gives "-ff".
        String result = Integer.toString(value, toBase);

        // non-decimal bases drop the minus sign
        if ((toBase != 10) && result.startsWith("-"))
        {
            // Removing the sign leaves only the magnitude: -255 in base 16 becomes "ff" and -1 in
            // base 2 becomes "1".
            result = result.substring(1);
        }

        return result;
    }

    public static String stringFromBoolean(Boolean value, IFormatProvider provider) {
        // The provider is accepted for a uniform signature but not passed to BooleanHelper.
        return BooleanHelper.toString(value);
    }

    public static String stringFromChar(Character value, IFormatProvider provider) {
        // The provider is not used; a char always becomes a one-character string.
        return Character.toString(value.charValue());
    }

    public static String stringFromByte(Byte value, IFormatProvider provider) {
        return ByteHelper.toString(value, provider);
    }

    public static String stringFromShort(Short value, IFormatProvider provider) {
        return ShortHelper.toString(value, provider);
    }

    public static String stringFromInt(Integer value, IFormatProvider provider) {
        return IntHelper2.toString(value, provider);
    }

    public static String stringFromLong(Long value, IFormatProvider provider) {
        // Longs are formatted by NumberParser, which also parses them in stringToLong.
        return NumberParser.toString(value, provider);
    }

    public static String stringFromFloat(Float value, IFormatProvider provider) {
        // The float is widened to double first, so the formatter sees the exact binary value, for
        // example 0.1f as 0.10000000149011612.
        return stringFromDouble((double) value, provider);
    }

    public static String stringFromDouble(Double value, IFormatProvider provider) {
        return DoubleHelper.toString(value, provider);
    }

    public static String stringFromDecimal(Decimal value, IFormatProvider provider) {
        // Uses a null format string, so the Decimal chooses its default format.
        return value.toString(null, provider);
    }

    public static String stringFromDateTime(DateTime value, IFormatProvider provider) {
        // The cast selects the String-format overload of DateTime.toString, with null as the
        // format.
        return value.toString((String) null, provider);
    }

    public static String identityString(String value, IFormatProvider provider) {
        // Strings are returned as they are; the provider is not used.
        return (String) value;
    }

    /*Byte array character alphabet.*/
    public static byte[] base64Alphabet = {(byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F',
        (byte) 'G', (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L', (byte) 'M', (byte) 'N',
        (byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R', (byte) 'S', (byte) 'T', (byte) 'U', (byte) 'V',
        (byte) 'W', (byte) 'X', (byte) 'Y', (byte) 'Z', (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd',
        (byte) 'e', (byte) 'f', (byte) 'g', (byte) 'h', (byte) 'i', (byte) 'j', (byte) 'k', (byte) 'l',
        (byte) 'm', (byte) 'n', (byte) 'o', (byte) 'p', (byte) 'q', (byte) 'r', (byte) 's', (byte) 't',
        (byte) 'u', (byte) 'v', (byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z', (byte) '0', (byte) '1',
        (byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7', (byte) '8', (byte) '9',
        (byte) '+', (byte) '/'};

    /**
     * Converts the specified String, which encodes binary data as base 64
     * digits, to an equivalent 8-bit unsigned integer array.
     *
     * @param value The String to convert.
     * @return An array of 8-bit unsigned integers that is equivalent to value.
     * @throws InvalidFormatException if the string cannot be decoded.
     */
    public static byte[] fromBase64String(String value) throws InvalidFormatException {
        // Convert.fromBase64String reports bad input by returning null, which this method turns
        // into InvalidFormatException.
        byte[] res = Convert.fromBase64String(value);
        if (res == null) {
            throw new InvalidFormatException("The string contains invalid characters");
        }
        return res;
    }

    /**
     * Converts the value of an array of 8-bit unsigned integers to its
     * equivalent String representation using base 64 digits.
     *
     * @param inArray An array of 8-bit unsigned integers.
     * @return The String representation, in base 64, of the contents of the inArray
     * parameter.
     */
    public static String toBase64String(byte[] inArray) {
        // Whole-array form of toBase64StringRange; a null array throws before any length is read.
        if (inArray == null) {
            throw new ArgumentNullException("inArray");
        }

        return toBase64StringRange(inArray, 0, inArray.length);
    }

    /**
     * Converts a subset of an array of 8-bit unsigned integers to its
     * equivalent String representation using base 64 digits.
     *
     * @param inArray An array of 8-bit unsigned integers.
     * @param offset The start position in inArray.
     * @param length The number of elements of inArray to convert.
     * @return The string representation, in base 64, of length elements of
     * inArray, starting at position offset.
     */
    public static String toBase64StringRange(byte[] inArray, int offset, int length) {
        if (inArray == null) {
            throw new ArgumentNullException("inArray");
        }
        // Negative offset or length is refused before the upper-bound test.
        if (offset < 0 || length < 0) {
            throw new ArgumentOutOfRangeException("offset < 0 || length < 0");
        }

        // Written as length subtracted from the array size, so a large offset plus length cannot
        // overflow int and slip past the check.
        if (offset > inArray.length - length) {
            throw new ArgumentOutOfRangeException("offset + length > array.Length");
        }

        // The encoded bytes are all ASCII characters from base64Alphabet or '=', so an ASCII
        // decode gives the final string.
        byte[] outBytes = encodeBase64Bytes(inArray, offset, length);
        return Encoding.getASCII().getString(outBytes);
    }

    /**
     * Encodes exactly three source bytes from offset into four output characters at destOffset;
     * the caller must ensure three bytes exist, and the block size is fixed at three.
     */
    static void encodeBase64Block(byte[] source, int offset, int sourceLength, byte[]
            dest, int destOffset
    ) {
        byte[] alphabet = base64Alphabet;

        // Masking with 0xff reads the bytes as unsigned, so the shifts below never produce
        // negative indices.
        int src1 = (int) (source[offset] & 0xff);
        int src2 = (int) (source[offset + 1] & 0xff);
        int src3 = (int) (source[offset + 2] & 0xff);

        // The 24 bits split into four 6-bit indices; for the bytes of "Man" (77, 97, 110) they are
        // 19, 22, 5 and 46, which give "TWFu".
        dest[destOffset] = alphabet[src1 >> 2];
        dest[destOffset + 1] = alphabet[(src1 << 4 & 0x30) | (src2 >> 4)];
        dest[destOffset + 2] = alphabet[(src2 << 2 & 0x3c) | (src3 >> 6)];
        dest[destOffset + 3] = alphabet[(src3 & 0x3f)];
    }

    /**
     * Encodes sourceLength bytes from offset into base 64 with '=' padding, returning ASCII bytes;
     * the bounds must already have been checked by the caller.
     */
    public static byte[] encodeBase64Bytes(byte[] source, int offset, int sourceLength
    ) {
        int sourceBlockSize = 3;
        int destBlockSize = 4;

        // div counts full three-byte blocks and rem counts the leftover 0, 1 or 2 bytes; for 5
        // bytes, div is 1 and rem is 2.
        int div = sourceLength / sourceBlockSize;
        int rem = sourceLength % sourceBlockSize;

        // Rounds the length up to whole blocks of four characters: 1 to 3 bytes give 4, 4 bytes
        // give 8, and 0 bytes give an empty array.
        int resultLen = sourceLength != 0 ? ((sourceLength + 2) / sourceBlockSize)
                * destBlockSize : 0;
        byte[] dest = new byte[resultLen];

        int srcPos = offset;
        int dstPos = 0;

        // Process blocks of three bytes
        for (int i = 0; i < div; i++) {
            // Each pass consumes three source bytes and writes four characters, so srcPos and
            // dstPos advance in step.
            encodeBase64Block(source, srcPos, sourceBlockSize, dest, dstPos);
            srcPos += sourceBlockSize;
            dstPos += destBlockSize;
        }

        byte[] alphabet = base64Alphabet;
        // rem 0 needs no tail; 1 or 2 leftover bytes fill one last group of four with '=' padding.
        switch (rem) {
            case 2:
                int dst2 = (int) (source[srcPos] & 0xff);
                int dst3 = (int) (source[srcPos + 1] & 0xff);
                dest[dstPos] = alphabet[dst2 >> 2];
                dest[dstPos + 1] = alphabet[(dst2 << 4 & 0x30) | (dst3 >> 4)];
                // Two leftover bytes give three characters and one '=': "Ma" (77, 97) encodes as
                // "TWE=".
                dest[dstPos + 2] = alphabet[(dst3 << 2 & 0x3c)];
                dest[dstPos + 3] = (byte) '=';
                break;
            // One leftover byte gives two characters and "==": "M" (77) encodes as "TQ==".
            case 1:
                int src1 = (int) (source[srcPos] & 0xff);
                dest[dstPos] = alphabet[src1 >> 2];
                dest[dstPos + 1] = alphabet[(src1 << 4 & 0x30)];
                dest[dstPos + 2] = (byte) '=';
                dest[dstPos + 3] = (byte) '=';
                break;
        }
        // The array is always a multiple of four bytes long and fully written, since every block
        // and the padded tail fill their four slots.
        return dest;
    }

    /** Zero within the float tolerance the tree uses (FloatUtil.isZero). */
    public static boolean isZero(float value) {
        return com.belvovio.watermark.internal.util.FloatUtil.isZero(value);
    }
}
