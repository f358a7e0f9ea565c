package com.belvovio.watermark.internal.drawing.graphics.engine.render.util;

/** Type tests and numeric conversions (.NET "as" and casts). */
public final class TypeOps {
    private TypeOps() {
    }

    /** The value as that type, or null when it is not one (.NET "as"). */
    public static <T> T tryCast(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** The value as a float (.NET (float) cast of a double). */
    public static float castToFloat(double value, int typeCode) {
        return (float) value;
    }
}
