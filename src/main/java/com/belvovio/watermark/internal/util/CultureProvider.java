package com.belvovio.watermark.internal.util;

import java.util.Locale;

/**
 * The culture the running program formats with: the JDK's default locale for formatting.
 */
public final class CultureProvider {
    private CultureProvider() {
    }

    public static Culture current() {
        return new Culture(Locale.getDefault(Locale.Category.FORMAT));
    }
}
