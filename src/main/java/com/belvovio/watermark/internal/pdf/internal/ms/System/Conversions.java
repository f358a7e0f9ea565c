package com.belvovio.watermark.internal.pdf.internal.ms.System;

import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.ObjectConverter;

/**
 * .NET Convert.ChangeType under the name the bindings call it by: the value converted to the
 * type given.
 */
public final class Conversions {
    private Conversions() {
    }

    public static <T> T convert(Object value, Class<T> type) {
        return ObjectConverter.changeType(value, type);
    }
}
