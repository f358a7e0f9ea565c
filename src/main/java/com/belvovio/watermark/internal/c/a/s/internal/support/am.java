package com.belvovio.watermark.internal.c.a.s.internal.support;

/** Booleans as XML text (.NET XmlConvert.ToString(bool)). */
public final class am {
    private am() {
    }

    public static String if__3(boolean value) {
        return value ? "true" : "false";
    }
}
