package com.belvovio.watermark.internal.c.a.pd.internal.runtime;

import com.belvovio.watermark.internal.util.TypeUtils;

/** The casts and type tests of {@link TypeUtils}, under the name this code calls them by. */
public final class TypeOperators extends TypeUtils {
    private TypeOperators() {
    }
}
