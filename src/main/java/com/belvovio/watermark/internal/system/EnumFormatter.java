package com.belvovio.watermark.internal.system;

public final class EnumFormatter {
    /**
     * Converts value of enum to string
     *
     * @param enumerator Enumerator type
     * @param value      Value as number
     * @return String representation
     */
    public static String toString(Class<?> enumerator, long value) {
        // Throws IllegalStateException if no EnumInfo is registered for enumerator.
        return Enum.getName(enumerator, value);
    }
}
