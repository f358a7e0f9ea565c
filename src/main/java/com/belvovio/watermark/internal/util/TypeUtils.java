package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.exceptions.InvalidCastException;
import com.belvovio.watermark.internal.exceptions.OverflowException;

/**
 * Casts and type tests in the manner of the platform the code was ported from. A numeric cast
 * takes the value and the type code of its source type (5 SByte, 6 Byte, 7 Int16, 8 UInt16,
 * 9 Int32, 10 UInt32, 11 Int64, 12 UInt64, 13 Single, 14 Double, 4 Char): unsigned sources are
 * read without sign (a Byte held in a byte 0xFE is 254), real sources are cut toward zero, and the
 * result is cut to the target width as an unchecked cast does; the method name names the target
 * (Int32 for toInt, castToInt, convert...; unsigned 32-bit values come back in a long). Type tests
 * are instance tests; a cast of a reference that is not of the type throws
 * {@link InvalidCastException}, while tryCast/as give null.
 */
public class TypeUtils {
    /** The factories that make a default value of a type, by type. */
    private static final java.util.Map<Class<?>, Object> FACTORIES = new java.util.concurrent.ConcurrentHashMap<>();

    protected TypeUtils() {
    }

    /** Registers the factory that makes a default value of the type. */
    public static void registerFactory(Class<?> type, Object factory) {
        FACTORIES.put(type, factory);
    }

    /** The integral value of a source of that type code. */
    protected static long integral(Object value, int typeCode) {
        if (value instanceof Character) {
            return (Character) value;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        Number number = (Number) value;
        switch (typeCode) {
            case 6:
                return number.longValue() & 0xFF;
            case 8:
                return number.longValue() & 0xFFFF;
            case 10:
                return number.longValue() & 0xFFFFFFFFL;
            case 13:
            case 14:
                return (long) number.doubleValue();
            default:
                return number.longValue();
        }
    }

    /**
     * The UInt32 cast of a value of that type code (a real cut toward zero), as an unsigned
     * 32-bit number in a long: the low 32 bits.
     */
    public static long clampBitsUnsigned(Object value, int typeCode) {
        return integral(value, typeCode) & 0xFFFFFFFFL;
    }

    /**
     * The value as a 16-bit unsigned number with its two bytes swapped, so that written as a
     * little-endian UInt16 it gives the big-endian bytes (0x0108 gives 0x0801).
     */
    public static int toBigEndian(Object value, int typeCode) {
        int v = (int) (integral(value, typeCode) & 0xFFFF);
        return ((v & 0xFF) << 8) | (v >> 8);
    }

    /** The real value of a source of that type code. */
    protected static double real(Object value, int typeCode) {
        if (typeCode == 13 || typeCode == 14) {
            return ((Number) value).doubleValue();
        }
        long bits = integral(value, typeCode);
        if (typeCode == 12 && bits < 0) {
            return (double) (bits >>> 1) * 2.0 + (bits & 1);
        }
        return bits;
    }

    private static int checkedInt(long bits, Object value, int typeCode) {
        if (bits < Integer.MIN_VALUE || bits > Integer.MAX_VALUE
                || ((typeCode == 13 || typeCode == 14) && Double.isNaN(((Number) value).doubleValue()))) {
            throw new OverflowException();
        }
        return (int) bits;
    }

    private static <T> T castObject(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        if (type.isPrimitive()) {
            @SuppressWarnings("unchecked")
            Class<T> boxed = (Class<T>) java.lang.invoke.MethodType.methodType(type).wrap().returnType();
            type = boxed;
        }
        if (type == com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil.class && value.getClass().isArray()) {
            // A platform array is an Array: the cast gives its wrapper.
            return type.cast(com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil.wrap(value));
        }
        if (type.isArray() && value instanceof com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil) {
            // And an Array is the platform array it wraps.
            value = com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil.rawArray(
                    (com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil) value);
        }
        if (!type.isInstance(value)) {
            throw new InvalidCastException("Specified cast is not valid.");
        }
        return type.cast(value);
    }

    /**
     * The value rounded to that many decimal places, halves to even (.NET Math.Round(double, int)),
     * then taken as a whole number, as its callers keep it (a size in whole pixels or units).
     */
    public static int roundToPlaces(float value, int places) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return (int) value;
        }
        return (int) new java.math.BigDecimal(Float.toString(value)).setScale(places, java.math.RoundingMode.HALF_EVEN).doubleValue();
    }

    public static String charToString(char value) {
        return String.valueOf(value);
    }

    /**
     * The default value of the type: zero or false for the boxed primitive types, a new struct for
     * a struct type, else null.
     */
    public static Object getDefaultValue(Class<?> type) {
        if (type == Integer.class || type == int.class) {
            return 0;
        }
        if (type == Long.class || type == long.class) {
            return 0L;
        }
        if (type == Double.class || type == double.class) {
            return 0d;
        }
        if (type == Float.class || type == float.class) {
            return 0f;
        }
        if (type == Short.class || type == short.class) {
            return (short) 0;
        }
        if (type == Byte.class || type == byte.class) {
            return (byte) 0;
        }
        if (type == Character.class || type == char.class) {
            return (char) 0;
        }
        if (type == Boolean.class || type == boolean.class) {
            return false;
        }
        if (com.belvovio.watermark.internal.system.Struct.class.isAssignableFrom(type)
                && !java.lang.reflect.Modifier.isAbstract(type.getModifiers())) {
            // A struct's default value is the struct made by its no-argument constructor.
            try {
                java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return null;
    }

    /** The element type an array is made of (.NET typeof(T)), for ArrayUtil.createArray. */
    public static Class<?> getArrayClass(Class<?> elementType) {
        return elementType;
    }

    /** The value of that type code as an int, as castToInt (13: a real, cut toward zero). */
    public static int roundUpToDigits(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    /** The integral value of a source of that type code, as an int (.NET Convert.ToInt32). */
    public static int toRadixInt(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int toInt(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int castToInt(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int castToInt32(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int convertToInt(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int toInt32(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int castInt(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int convert(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    /** The key of a table entry for a record value, as convertValue converts it. */
    public static int createKey(Object value, int typeCode) {
        return convertValue(value, typeCode);
    }

    public static int convertValue(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int toNumber(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int cast(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int checkedInt(Object value, int typeCode) {
        return checkedInt(integral(value, typeCode), value, typeCode);
    }

    public static long toLong(Object value, int typeCode) {
        return integral(value, typeCode);
    }

    /** An Int32 target: a charstring operand taken as a number, a byte taken unsigned. */
    public static int decode(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    /** An Int64 target. */
    public static long convertLong(Object value, int typeCode) {
        return integral(value, typeCode);
    }

    /** An Int64 target: a cached scale. */
    public static long convertTo(Object value, int typeCode) {
        return integral(value, typeCode);
    }

    /** The character of a byte (Latin-1), as a byte of text is appended to a builder. */
    public static char formatByte(Object value, int typeCode) {
        return (char) (integral(value, typeCode) & 0xFF);
    }

    /** The key a resource list keeps the resources of a type under: the type itself. */
    public static Object keyOf(Class<?> type) {
        return type;
    }

    /** The bytes of an integral value, least significant first (as .NET BitConverter.GetBytes gives an Int32). */
    public static byte[] toBytes(Object value, int typeCode) {
        long v = integral(value, typeCode);
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    /** The integral value in the radix given (.NET Convert.ToString(long, toBase)). */
    public static String toRadixString(Object value, int radix) {
        return Long.toString(integral(value, 9), radix);
    }

    public static long castToLong(Object value, int typeCode) {
        return integral(value, typeCode);
    }

    public static long toInt64(Object value, int typeCode) {
        return integral(value, typeCode);
    }

    public static long asLong(Object value, int typeCode) {
        return integral(value, typeCode);
    }

    public static long convertToLong(Object value, int typeCode) {
        return integral(value, typeCode);
    }

    public static long int32ToInt64(Object value, int typeCode) {
        return integral(value, typeCode);
    }

    /** The UInt64 cast of an integral value (its 64 bits held in a long). */
    public static long toUInt64(Object value, int typeCode) {
        return integral(value, typeCode);
    }

    public static long toUInt32(Object value, int typeCode) {
        return integral(value, typeCode) & 0xFFFFFFFFL;
    }

    /** The UInt32 cast of a value of that type code (as toUInt32), as an unsigned id is kept. */
    public static long toPacked(Object value, int typeCode) {
        return toUInt32(value, typeCode);
    }

    /**
     * Convert.ToInt32 of a real: rounded to the nearest integer, a half to the even one (the
     * platform's rounding).
     */
    public static int roundScaled(Object value, int typeCode) {
        return (int) Math.rint(((Number) value).doubleValue());
    }

    /** The first element of the list that is of the type, or null (OfType&lt;T&gt;().FirstOrDefault()). */
    public static <T> T findChild(Iterable<?> items, Class<T> type) {
        if (items != null) {
            for (Object item : items) {
                if (type.isInstance(item)) {
                    return type.cast(item);
                }
            }
        }
        return null;
    }

    /**
     * The UInt32 cast of a fixed-point value already scaled by 65536 (as toUInt32): the 16.16
     * value an OfficeArt property holds.
     */
    public static long floatToFixed(Object value, int typeCode) {
        return toUInt32(value, typeCode);
    }

    /** The UInt64 cast of a value of that type code (as toUInt64), as packed bits are built. */
    public static long packValue(Object value, int typeCode) {
        return toUInt64(value, typeCode);
    }

    /**
     * The UInt32 cast of a list level (as toUInt32), the unsigned form an OpenDocument text:level
     * is kept in.
     */
    public static long formatLevel(Object value, int typeCode) {
        return toUInt32(value, typeCode);
    }

    /**
     * The (value, type code) cast to an Int32, as castToInt: a line spacing percentage as the
     * OpenDocument writer gives it (13: a real, cut toward zero).
     */
    public static int formatSpacing(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    /** The UInt32 cast of an integral value of that type code (its low 32 bits, unsigned). */
    public static long unsigned(Object value, int typeCode) {
        return integral(value, typeCode) & 0xFFFFFFFFL;
    }

    /** The UInt32 cast of an integral value of that type code, as unsigned. */
    public static long unsignedOf(Object value, int typeCode) {
        return unsigned(value, typeCode);
    }

    /** The class that stands for a type (.NET typeof): the class itself. */
    public static Class<?> classOf(Class<?> type) {
        return type;
    }

    public static long castToUInt32(Object value, int typeCode) {
        return integral(value, typeCode) & 0xFFFFFFFFL;
    }

    public static long toUnsignedInt(Object value, int typeCode) {
        return integral(value, typeCode) & 0xFFFFFFFFL;
    }

    public static int toUInt16(Object value, int typeCode) {
        return (int) (integral(value, typeCode) & 0xFFFF);
    }

    public static int castToUInt16(Object value, int typeCode) {
        return (int) (integral(value, typeCode) & 0xFFFF);
    }

    public static byte castToByte(Object value, int typeCode) {
        return (byte) integral(value, typeCode);
    }

    public static byte toByte(Object value, int typeCode) {
        return (byte) integral(value, typeCode);
    }

    /**
     * A floating value cut toward zero to an unsigned 32-bit number (as a cast to uint), such as
     * the numerator of an Exif rational.
     */
    public static long toFixed(Object value, int typeCode) {
        return ((long) ((Number) value).doubleValue()) & 0xFFFFFFFFL;
    }

    /** A floating value cut toward zero to an int (as a cast to int). */
    public static int toFixedInt(double value, int typeCode) {
        return (int) value;
    }

    /** The low 16 bits of the value (an unchecked cast to a 16-bit number), as a short. */
    public static short clip(Object value, int typeCode) {
        return (short) integral(value, typeCode);
    }

    public static short toShort(Object value, int typeCode) {
        return (short) integral(value, typeCode);
    }

    public static short castToShort(Object value, int typeCode) {
        return (short) integral(value, typeCode);
    }

    public static char toChar(Object value, int typeCode) {
        return (char) integral(value, typeCode);
    }

    public static float toFloat(Object value, int typeCode) {
        return (float) real(value, typeCode);
    }

    public static double toDouble(Object value, int typeCode) {
        return real(value, typeCode);
    }

    /** The value of an unsigned source (Byte, UInt16, UInt32, UInt64 type code) as a double. */
    public static double unsignedToDouble(Object value, int typeCode) {
        return real(value, typeCode);
    }

    /** Same as {@link #isInstanceOf(Object, Class)}. */
    public static boolean isAssignable(Object value, Class<?> type) {
        return isInstanceOf(value, type);
    }

    public static boolean isInstanceOf(Object value, Class<?> type) {
        return value != null && type.isInstance(value);
    }

    /** Whether the value (an enumerator to be disposed of) is of the type, as isInstanceOf. */
    public static boolean isInstanceOfCloseable(Object value, Class<?> type) {
        return isInstanceOf(value, type);
    }

    public static boolean isInstance(Object value, Class<?> type) {
        return value != null && type.isInstance(value);
    }

    public static boolean canCast(Object value, Class<?> type) {
        return value != null && type.isInstance(value);
    }

    public static boolean canCastTo(Object value, Class<?> type) {
        return value != null && type.isInstance(value);
    }

    public static boolean implementsType(Object value, Class<?> type) {
        return value != null && type.isInstance(value);
    }

    public static boolean is(Object value, Class<?> type) {
        return value != null && type.isInstance(value);
    }

    public static boolean isType(Object value, Class<?> type) {
        return value != null && type.isInstance(value);
    }

    public static boolean isOfType(Object value, Class<?> type) {
        return value != null && type.isInstance(value);
    }

    public static <T> T tryCast(Object value, Class<T> type) {
        return value != null && type.isInstance(value) ? type.cast(value) : null;
    }

    public static <T> T as(Object value, Class<T> type) {
        return value != null && type.isInstance(value) ? type.cast(value) : null;
    }

    /** The value when it is of the type, else null, as {@link #as}. */
    public static <T> T getOfType(Object value, Class<T> type) {
        return as(value, type);
    }

    public static <T> T safeCast(Object value, Class<T> type) {
        return value != null && type.isInstance(value) ? type.cast(value) : null;
    }

    public static Object boxChar(char value) {
        return Character.valueOf(value);
    }

    /** The (value, type code) cast to an Int32, as castToInt. */
    public static int widen(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static <T> T asType(Object value, Class<T> type) {
        return value != null && type.isInstance(value) ? type.cast(value) : null;
    }

    public static <T> T cast(Object value, Class<T> type) {
        return castObject(value, type);
    }

    public static <T> T castTo(Object value, Class<T> type) {
        return castObject(value, type);
    }

    public static <T> T convert(Object value, Class<T> type) {
        return castObject(value, type);
    }

    public static <T> T convertTo(Object value, Class<T> type) {
        return castObject(value, type);
    }

    public static <T> T toInteger(Object value, Class<T> type) {
        return castObject(value, type);
    }

    public static <T> T unbox(Object value, Class<T> type) {
        return castObject(value, type);
    }

    /** The element type of an array to create (ArrayUtil.createArray), as typeOf gives it. */
    public static <T> Class<T> arrayTypeOf(Class<T> type) {
        return typeOf(type);
    }

    public static <T> Class<T> typeOf(Class<T> type) {
        return type;
    }

    /** The reflection model's descriptor of the class. */
    public static com.belvovio.watermark.internal.core.ported.engine.impl.types.TypeDescriptor forClass(Class<?> type) {
        return com.belvovio.watermark.internal.reflection.TypeMetadataCache.forType(type);
    }

    /** The full name of the type (.NET Type.ToString). */
    public static String typeName(Class<?> type) {
        return type.getName();
    }

    public static <T> Class<T> toType(Class<T> type) {
        return type;
    }

    public static <T> Class<T> getType(Class<T> type) {
        return type;
    }

    /** The type itself, as the element type of an array to create (as typeOf). */
    public static <T> Class<T> toComponentType(Class<T> type) {
        return type;
    }

    public static <T> Class<T> getTargetType(Class<T> type) {
        return type;
    }

    public static Object box(int value) {
        return value;
    }

    public static Object box(long value) {
        return value;
    }

    public static Object box(byte value) {
        return value;
    }

    public static Object box(short value) {
        return value;
    }

    public static Object box(double value) {
        return value;
    }

    public static Object box(float value) {
        return value;
    }

    public static Object box(boolean value) {
        return value;
    }

    public static Object box(char value) {
        return value;
    }

    public static Object box(Object value) {
        return value;
    }

    public static long castToInt64(Object value, int typeCode) {
        return integral(value, typeCode);
    }

    public static int convertInt(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static short toInt16(Object value, int typeCode) {
        return (short) integral(value, typeCode);
    }

    public static String toText(long value) {
        return Long.toString(value);
    }

    /** The value of a source of that type code as an Int32 (as castToInt). */
    public static int getValue(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static String toText(int value) {
        return Integer.toString(value);
    }

    public static String toText(Character value) {
        return String.valueOf(value);
    }

    /** .NET Convert.ToString(object): "" for null, else the value's text. */
    public static String toText(Object value) {
        return value == null ? "" : value.toString();
    }

    public static String asString(Object value) {
        return value == null ? null : value.toString();
    }

    /** The value's text (as asString). */
    public static String toString(Object value) {
        return asString(value);
    }

    /** The invariant text of the value (as Convert.toString(double)). */
    public static String format(double value) {
        return com.belvovio.watermark.internal.system.xml.LongConverter.formatDouble(value);
    }

    /** The invariant text of the value. */
    public static String format(float value) {
        return com.belvovio.watermark.internal.system.xml.LongConverter.formatFloat(value);
    }

    public static Object toObject(int value) {
        return value;
    }

    public static Object toObject(short value) {
        return value;
    }

    public static int ceilToInt(float value) {
        return (int) Math.ceil(value);
    }

    /** The value, or the fallback when the value is null. */
    public static <T> T coalesce(T value, T fallback) {
        return value != null ? value : fallback;
    }

    public static Object boxing(Object value) {
        return value;
    }

    public static float castToFloat(Object value, int typeCode) {
        return (float) real(value, typeCode);
    }

    /** The type value of the class. */
    public static com.belvovio.watermark.internal.system.Type getTypeInfo(Class<?> type) {
        return com.belvovio.watermark.internal.system.TypeFactory.fromClass(type);
    }

    public static int unboxToInt(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int toIntValue(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static String toStringValue(Character value) {
        return String.valueOf(value);
    }

    public static int mask(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int bitFlag(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int bitValue(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int toMaskedValue(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int castValue(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    // More names of the same casts (value, type code of its source), as their callers use them:
    // an Int32 target (a real source cut toward zero, as the "+ 0.5" some callers add shows).

    public static int roundTo(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int roundToInt(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    // Int32 targets under the names the chart layout calls them by (each caller takes an int).

    public static int convertBoxedIndex(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int convertIndex(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int toIntScaled(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int convertBase(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    /** The same Int32 cast for a boxed value (the axis layout passes it as an int unit). */
    public static int roundBoxedToPrecision(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    /**
     * An Int32 target, under the name the axis layout calls it by: its callers take an int (the
     * date-unit arithmetic, the tick step) or widen it to a double.
     */
    public static int roundToPrecision(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    /** A Single target, under the name the shape and paragraph mapping call it by (every caller takes a float). */
    public static float convertUnit(Object value, int typeCode) {
        return (float) real(value, typeCode);
    }

    /** The same Int32 cast under the name the chart layout calls it by (every caller takes an int). */
    public static int round(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int ceilToStep(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    /** The value shifted right by count bits (C# int >>, the sign kept). */
    public static int shiftRight(int value, int count) {
        return value >> count;
    }

    public static int toUnsigned(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int toIndex(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int unpack(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int extractBits(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int toBits(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int roundToDigits(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int toScaledInt(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int toIntBits(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static int byteToScaled(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    // The casts that callers name truncate, narrow and scale, split by the target each group of
    // callers wants.

    /** An Int32 target: the font tables' record counts and dictionary offsets. */
    public static int truncate(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    /** A Byte target: the bytes of an IPv4 address. */
    public static byte truncateToByte(Object value, int typeCode) {
        return (byte) integral(value, typeCode);
    }

    /** An Int64 target: the socket poll's wait in milliseconds. */
    public static long toTicks(Object value, int typeCode) {
        return integral(value, typeCode);
    }

    /** An Int64 target: the IPv4 address arithmetic. */
    public static long narrow(Object value, int typeCode) {
        return integral(value, typeCode);
    }

    /** A Double target: the glyph advance widths. */
    public static double scale(Object value, int typeCode) {
        return real(value, typeCode);
    }

    /** An Int64 target. */
    public static long scaleToLong(Object value, int typeCode) {
        return integral(value, typeCode);
    }

    /** A Byte target. */
    public static byte fixedToByte(Object value, int typeCode) {
        return (byte) integral(value, typeCode);
    }

    // The bits of a value (type code of its source) taken as an unsigned or narrow target, as the
    // TIFF options use them: UInt32 and UInt16 targets held in an int, UInt64 in a long.

    public static int toUIntBits(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    public static long toULongBits(Object value, int typeCode) {
        return integral(value, typeCode);
    }

    public static int toUShortBits(Object value, int typeCode) {
        return (int) (integral(value, typeCode) & 0xFFFF);
    }

    public static byte toByteBits(Object value, int typeCode) {
        return (byte) integral(value, typeCode);
    }

    /** A Byte target read unsigned: the low eight bits of the source as 0..255. */
    public static int toUnsignedByteBits(Object value, int typeCode) {
        return (int) (integral(value, typeCode) & 0xFF);
    }

    public static int unboxInt(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    /** The type of a class: the Class itself, as typeOf. */
    /**
     * The runtime type (.NET System.Type) of the class.
     */
    public static com.belvovio.watermark.internal.c.a.s.internal.support.ClassType toClassType(Class<?> type) {
        return com.belvovio.watermark.internal.c.a.s.internal.support.ClassType.of(type);
    }

    public static Class<?> getClassType(Class<?> type) {
        return type;
    }

    // Type tests and conversions under the names the chart layout calls them by.

    /** The value as the type, or null where it is not one (.NET "as"). */
    public static <T> T castOrNull(Object value, Class<T> type) {
        return tryCast(value, type);
    }

    /** The value cast to the type (a boxed value for a primitive type); a wrong type throws. */
    public static <T> T castUnboxed(Object value, Class<T> type) {
        return castObject(value, type);
    }

    public static <T> T castAs(Object value, Class<T> type) {
        return castObject(value, type);
    }

    /** The array cast to the array type (a wrapped array gives the array it wraps). */
    public static <T> T castArray(Object value, Class<T> type) {
        return castObject(value, type);
    }

    public static Object asObject(int value) {
        return Integer.valueOf(value);
    }

    public static Object boxDouble(double value) {
        return Double.valueOf(value);
    }

    /** The text of the value as .NET writes a Boolean: "True" or "False". */
    public static String formatBoolean(boolean value) {
        return value ? "True" : "False";
    }

    public static String intToString(int value) {
        return Integer.toString(value);
    }

    /** The text of the value ("" for null). */
    public static String objectToString(Object value) {
        return value == null ? "" : value.toString();
    }

    public static boolean implementsInterface(Object value, Class<?> type) {
        return type.isInstance(value);
    }

    public static boolean isDisposable(Object value, Class<?> type) {
        return type.isInstance(value);
    }

    public static boolean isAssignableTo(Object value, Class<?> type) {
        return type.isInstance(value);
    }

    /** The class itself, as the element type of a new array. */
    public static <T> Class<T> resolveType(Class<T> type) {
        return type;
    }

    public static <T> Class<T> toArrayType(Class<T> type) {
        return type;
    }

    /** An Int32 target: the integer part of a 16.16 fixed-point value (the cast truncates). */
    public static int toFixedPoint(Object value, int typeCode) {
        return (int) integral(value, typeCode);
    }

    /**
     * The node itself or the nearest node above it that is of the type; null when there is none.
     */
    public static <T> T findAncestor(com.belvovio.watermark.internal.c.a.s.internal.model.TreeNode node, Class<T> type) {
        for (com.belvovio.watermark.internal.c.a.s.internal.model.TreeNode current = node; current != null; current = current.getParent()) {
            if (type.isInstance(current)) {
                return type.cast(current);
            }
        }
        return null;
    }
}
