package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import com.belvovio.watermark.internal.system.Convert;

/**
 * .NET Convert.ChangeType: the value converted to the type given.
 */
public final class ObjectConverter {
    private ObjectConverter() {
    }

    public static <T> T convert(Object value, Class<T> type) {
        return Convert.changeType(value, type);
    }

    /** The same conversion, under the .NET name. */
    public static <T> T changeType(Object value, Class<T> type) {
        return Convert.changeType(value, type);
    }
}
