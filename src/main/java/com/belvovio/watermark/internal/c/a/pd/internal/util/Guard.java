package com.belvovio.watermark.internal.c.a.pd.internal.util;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * Argument checks.
 */
public final class Guard {

    private Guard() {
    }

    /**
     * @throws ArgumentNullException naming the parameter when value is null.
     */
    public static void notNull(Object value, String parameterName) {
        if (value == null) {
            throw new ArgumentNullException(parameterName);
        }
    }
}
