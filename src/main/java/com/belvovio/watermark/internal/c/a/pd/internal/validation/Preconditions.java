package com.belvovio.watermark.internal.c.a.pd.internal.validation;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * Argument checks that throw the .NET argument exceptions.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new ArgumentNullException(name);
        }
    }

    public static void checkNotEmpty(String value, String name) {
        if (value == null || value.length() == 0) {
            throw new ArgumentException(name);
        }
    }
}
