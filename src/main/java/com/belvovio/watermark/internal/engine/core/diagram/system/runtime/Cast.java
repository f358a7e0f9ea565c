package com.belvovio.watermark.internal.engine.core.diagram.system.runtime;

import com.belvovio.watermark.internal.util.TypeCast;

/**
 * The C# "as" operator for the diagram engine: a value as a type, or null where it is not one.
 */
public final class Cast {
    private Cast() {
    }

    public static <T> T as(Object value, Class<T> type) {
        return TypeCast.asType(value, type);
    }
}
