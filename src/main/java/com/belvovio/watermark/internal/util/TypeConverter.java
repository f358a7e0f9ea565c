package com.belvovio.watermark.internal.util;

/** The casts and type tests of {@link TypeUtils}, under the name this code calls them by. */
public final class TypeConverter extends TypeUtils {
    private TypeConverter() {
    }
}
