package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.casting;

/** Type tests of the image engine. */
public final class Casts {
    private Casts() {
    }

    /** The value as the type, or null when it is no instance of it (C# as). */
    public static <T> T cast(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
