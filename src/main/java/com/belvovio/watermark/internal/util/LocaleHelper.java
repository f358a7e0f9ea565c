package com.belvovio.watermark.internal.util;

import java.util.Locale;

/**
 * The locale the library runs in.
 */
public final class LocaleHelper {
    private LocaleHelper() {
    }

    /**
     * The ISO 639 code of the default locale's language, in lower case ("ar" for Arabic); empty
     * where the locale names no language.
     */
    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }
}
