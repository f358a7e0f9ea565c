package com.belvovio.watermark.internal.util;

/** The casts and type tests of {@link TypeUtils}, under the name this code calls them by. */
public final class TypeConverter extends TypeUtils {
    private TypeConverter() {
    }

    /** The type object of the class (.NET typeof), as the DOM's type table registers it. */
    public static <T> com.belvovio.watermark.internal.system.Type toDomType(Class<T> type) {
        return getTypeInfo(type);
    }

    // More names of the Int32 cast (value, type code of its source), as the document services
    // call them.

    public static int castToType(Object value, int typeCode) {
        return convert(value, typeCode);
    }

    /** The character set of a logical font taken unsigned. */
    public static int mapCharset(Object value, int typeCode) {
        return convert(value, typeCode);
    }

    public static int compareOrdinal(Object value, int typeCode) {
        return convert(value, typeCode);
    }

    // The boxing steps of the script bindings: the value as it stands, as an object.

    public static Object wrap(Object value) {
        return value;
    }

    /** The run-time type of a Java class (.NET typeof). */
    public static com.belvovio.watermark.internal.engine.core.runtime.system.lang.RuntimeType fromClass(Class<?> type) {
        return com.belvovio.watermark.internal.engine.core.runtime.system.lang.RuntimeType.of(type);
    }

    /** The value as a string (.NET Convert.ToString): its own text, "" for null. */
    public static String convertToString(Object value) {
        return value == null ? "" : value.toString();
    }

    public static Object toObject(float value) {
        return value;
    }

    public static Object toObject(Boolean value) {
        return value;
    }

    public static Object fromLong(long value, int typeCode) {
        return Long.valueOf(value);
    }

    public static Object createNumber(int value, int typeCode) {
        return Integer.valueOf(convert(Integer.valueOf(value), typeCode));
    }

    public static <T> T unboxTo(Object value, Class<T> type) {
        return unbox(value, type);
    }

    public static <T> T unboxAs(Object value, Class<T> type) {
        return unbox(value, type);
    }

    public static Object toNumber(Object value) {
        return value;
    }

    /** A number of that .NET type code as a decimal, as {@link TypeHelper#toDecimal(Object, int)}. */
    public static com.belvovio.watermark.internal.system.Decimal toDecimal(Object value, int typeCode) {
        return TypeHelper.toDecimal(value, typeCode);
    }

    /** An empty array of the element type, which an array resize starts from. */
    @SuppressWarnings("unchecked")
    public static <T> T[] arrayOf(Class<T> elementType) {
        return (T[]) java.lang.reflect.Array.newInstance(elementType, 0);
    }

    /** Whether the value is an instance of the type, as {@link #isInstanceOf(Object, Class)}. */
    public static boolean instanceOf(Object value, Class<?> type) {
        return isInstanceOf(value, type);
    }
}
