package com.belvovio.watermark.internal.lib.core.pd.internal.validation;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * Argument guards of the CSS value classes (Size, LengthValue).
 */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Throws ArgumentNullException naming the parameter when value is null.
     */
    public static void checkNotNull(Object value, String paramName) {
        if (value == null) {
            throw new ArgumentNullException(paramName);
        }
    }
}
