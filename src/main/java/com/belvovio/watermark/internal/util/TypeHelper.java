package com.belvovio.watermark.internal.util;

/** The casts and type tests of {@link TypeUtils}, under the name this code calls them by. */
public final class TypeHelper extends TypeUtils {
    private TypeHelper() {
    }

    /** An object-table key: the value as a 16-bit integer, read as its type code says. */
    public static short toObjectKey(Object value, int typeCode) {
        return (short) integral(value, typeCode);
    }

    /** The same key as toObjectKey. */
    public static short toKey(Object value, int typeCode) {
        return toObjectKey(value, typeCode);
    }

    /** An index as a dictionary key (the boxed integer). */
    public static Integer toKey(int value) {
        return Integer.valueOf(value);
    }

    /** The type of the elements of an array to make (SystemArray.createArray), as getTypeInfo. */
    public static <T> com.belvovio.watermark.internal.system.Type getArrayType(Class<T> elementType) {
        return getTypeInfo(elementType);
    }

    /**
     * Whether arrays of these element types can be copied with System.arraycopy: the same
     * primitive type, or reference types where the destination type takes the source elements.
     */
    public static boolean isArrayCopyCompatible(Class<?> sourceElementType, Class<?> destinationElementType) {
        if (sourceElementType.isPrimitive() || destinationElementType.isPrimitive()) {
            return sourceElementType == destinationElementType;
        }
        return destinationElementType.isAssignableFrom(sourceElementType);
    }

    /**
     * The type itself when it is a value type (a primitive, a boxed primitive or a struct), else
     * null.
     */
    public static Class<?> asValueType(Class<?> type) {
        if (type.isPrimitive() || toPrimitive(type) != null
                || com.belvovio.watermark.internal.system.Struct.class.isAssignableFrom(type)) {
            return type;
        }
        return null;
    }

    /**
     * Whether a value of type from can be stored where type to is expected: a reference
     * assignment, or an identity or widening primitive conversion (boxed types taken as their
     * primitives).
     */
    /**
     * The value's text right-aligned in at least that many characters, padded with spaces on the
     * left (.NET String.PadLeft).
     */
    public static String padToWidth(Object value, int width) {
        StringBuilder b = new StringBuilder(String.valueOf(value));
        while (b.length() < width) {
            b.insert(0, ' ');
        }
        return b.toString();
    }

    public static boolean canWiden(Class<?> from, Class<?> to) {
        if (to.isAssignableFrom(from)) {
            return true;
        }
        Class<?> source = from.isPrimitive() ? from : toPrimitive(from);
        Class<?> target = to.isPrimitive() ? to : toPrimitive(to);
        if (source == null || target == null) {
            return false;
        }
        if (source == target) {
            return true;
        }
        if (source == byte.class) {
            return target == short.class || target == int.class || target == long.class
                    || target == float.class || target == double.class;
        }
        if (source == short.class || source == char.class) {
            return target == int.class || target == long.class || target == float.class || target == double.class;
        }
        if (source == int.class) {
            return target == long.class || target == float.class || target == double.class;
        }
        if (source == long.class) {
            return target == float.class || target == double.class;
        }
        if (source == float.class) {
            return target == double.class;
        }
        return false;
    }

    private static Class<?> toPrimitive(Class<?> type) {
        if (type == Integer.class) {
            return int.class;
        }
        if (type == Long.class) {
            return long.class;
        }
        if (type == Short.class) {
            return short.class;
        }
        if (type == Byte.class) {
            return byte.class;
        }
        if (type == Character.class) {
            return char.class;
        }
        if (type == Float.class) {
            return float.class;
        }
        if (type == Double.class) {
            return double.class;
        }
        if (type == Boolean.class) {
            return boolean.class;
        }
        return null;
    }

    /** A byte of that .NET type code (6: Byte) as its unsigned value, as castToInt32. */
    public static int unsignedValue(byte value, int typeCode) {
        return castToInt32(Byte.valueOf(value), typeCode);
    }

    /** A sample byte of that .NET type code (6: Byte, read unsigned) as an Int32 channel value. */
    public static int scaleChannel(byte value, int typeCode) {
        return castToInt32(Byte.valueOf(value), typeCode);
    }

    /** A byte of that .NET type code (6: Byte, read unsigned) cast to an Int32, as castToInt32. */
    public static int castByteToInt32(byte value, int typeCode) {
        return castToInt32(Byte.valueOf(value), typeCode);
    }

    /** A value converted to the type of that .NET type code (9: Int32), as an int (toInt). */
    public static int convertInteger(Object value, int typeCode) {
        return toInt(value, typeCode);
    }

    /** A value converted to the type of that .NET type code (9: Int32), as an int (toInt). */
    public static int convertIntegerOffset(Object value, int typeCode) {
        return toInt(value, typeCode);
    }

    /** A value converted to the type of that .NET type code (14: Double), as a double. */
    public static double convertDouble(Object value, int typeCode) {
        return toDouble(value, typeCode);
    }

    /** An int converted to the type of that .NET type code and back to an int, as toInt. */
    public static int convertIntOrDefault(int value, int typeCode) {
        return toInt(Integer.valueOf(value), typeCode);
    }

    /** The double cast to an Int32, truncated toward zero, as toInt does for a Double. */
    /** The value as a float (.NET (float) cast of a double). */
    public static float roundToFloat(double value, int typeCode) {
        return (float) value;
    }

    /** The boxed int as text (.NET Int32.ToString(), invariant). */
    public static String toStringValue(Integer value) {
        return value.toString();
    }

    /** The value as a float (.NET Convert.ToSingle(double)). */
    public static float toFloat(double value) {
        return (float) value;
    }

    /** The same as roundToFloat. */
    public static float roundTo(double value, int typeCode) {
        return (float) value;
    }

    /** A colour component from a product of a component and an opacity (.NET (int) cast). */
    public static int toColorComponent(float value) {
        return (int) value;
    }

    public static int toInt(double value) {
        return (int) value;
    }

    /** An Int32 target of a value of that .NET type code (6 a byte read unsigned, 14 a double truncated). */
    public static int fixedToInt(Object value, int typeCode) {
        return TypeUtils.truncate(value, typeCode);
    }

    /** A Byte target of a value of that .NET type code, as TypeUtils.fixedToByte. */
    public static byte fixedToByte(Object value, int typeCode) {
        return TypeUtils.fixedToByte(value, typeCode);
    }

    /** The value of that .NET type code as a number (6 a byte read unsigned), as TypeUtils.byteToScaled. */
    public static int byteToScaled(Object value, int typeCode) {
        return TypeUtils.byteToScaled(value, typeCode);
    }

    /** The text form of a value for a message: its toString, or "null". */
    public static String describe(Object value) {
        return String.valueOf(value);
    }

    /** An enumeration value read from a record, as convertValue converts it. */
    public static int convertEnum(Object value, int typeCode) {
        return convertValue(value, typeCode);
    }

    /** The smaller of two values (.NET Math.Min). */
    public static int min(int value1, int value2) {
        return Math.min(value1, value2);
    }

    /** The value, or the default where it is null (.NET Nullable.GetValueOrDefault). */
    public static <T> T valueOrDefault(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }

    /** The value's integral bits as a short, as toBits gives them as an int. */
    public static short toShortBits(Object value, int typeCode) {
        return (short) toBits(value, typeCode);
    }

    /** The value boxed. */
    public static Object toObject(long value) {
        return Long.valueOf(value);
    }

    /** The value's integral bits as toBits gives them (a byte of typeCode 6 as 0..255). */
    public static int maskBits(Object value, int typeCode) {
        return toBits(value, typeCode);
    }

    /** The float rounded to the nearest int, halves to even (.NET Convert.ToInt32(Single)). */
    public static int toInt32(float value) {
        return (int) Math.rint(value);
    }

    /** A number of that .NET type code (9: Int32, 14: Double) as a decimal. */
    public static com.belvovio.watermark.internal.system.Decimal toDecimal(Object value, int typeCode) {
        if (value instanceof Float || value instanceof Double) {
            return new com.belvovio.watermark.internal.system.Decimal(((Number) value).doubleValue());
        }
        return new com.belvovio.watermark.internal.system.Decimal(integral(value, typeCode));
    }

    /** A value of that .NET type code (8 Int32, 6 Byte read unsigned) as an int, as toInt. */
    public static int alignUp(Object value, int typeCode) {
        return toInt(value, typeCode);
    }
}
