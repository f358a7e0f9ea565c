package com.belvovio.watermark.internal.system;

/** Names and values of registered enums ({@link Enum}), under the names this code calls them by. */
public final class EnumHelper {
    private EnumHelper() {
    }

    /** The name of the value (flags joined by ", "; an unnamed value as its number). */
    public static String getName(Class<?> enumType, long value) {
        return Enum.getName(enumType, value);
    }

    public static String nameOf(Class<?> enumType, long value) {
        return Enum.getName(enumType, value);
    }

    public static String valueName(Class<?> enumType, long value) {
        return Enum.getName(enumType, value);
    }

    public static String toEnumName(Class<?> enumType, long value) {
        return Enum.getName(enumType, value);
    }

    public static String getEnumName(Class<?> enumType, long value) {
        return Enum.getName(enumType, value);
    }

    /** The value of a name (or of names joined by commas), case-sensitive. */
    public static long parse(Class<?> enumType, String value) {
        return Enum.parse(enumType, value, false);
    }

    /**
     * The hash code of an enum value: the value itself, for an enum of 32 bits or less.
     */
    public static int hashOf(long value) {
        return (int) (value ^ (value >>> 32));
    }
}
