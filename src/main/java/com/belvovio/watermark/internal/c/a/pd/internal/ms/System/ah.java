package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import com.belvovio.watermark.internal.system.Convert;

/**
 * .NET Convert.ChangeType: the value converted to the type given.
 */
public final class ah {
    private ah() {
    }

    public static <T> T a(Object value, Class<T> type) {
        return Convert.changeType(value, type);
    }
}
