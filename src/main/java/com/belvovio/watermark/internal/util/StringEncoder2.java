package com.belvovio.watermark.internal.util;

import java.util.Locale;

/** The key form of a format name: the name in upper case, as the format name table holds it. */
public final class StringEncoder2 {
    private StringEncoder2() {
    }

    public static String encode(String name) {
        return name == null ? null : name.toUpperCase(Locale.ROOT);
    }
}
