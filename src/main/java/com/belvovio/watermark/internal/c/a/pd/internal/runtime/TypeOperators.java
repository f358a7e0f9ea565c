package com.belvovio.watermark.internal.c.a.pd.internal.runtime;

import com.belvovio.watermark.internal.util.TypeUtils;

/** The casts and type tests of {@link TypeUtils}, under the name this code calls them by. */
public final class TypeOperators extends TypeUtils {
    private TypeOperators() {
    }

    /** The value as the type, or null where it is not one (.NET "as", which this code's casts are). */
    public static <T> T castAs(Object value, Class<T> type) {
        return tryCast(value, type);
    }
}
