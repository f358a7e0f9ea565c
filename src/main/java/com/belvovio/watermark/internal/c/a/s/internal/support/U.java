package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.system.Enum;

/** The names of enumeration values (.NET Enum.GetName). */
public final class U {
    private U() {
    }

    /** The name of the value in the enumeration, or null when it names none. */
    public static String do__2(Class<?> enumType, long value) {
        return Enum.getName(enumType, value);
    }
}
