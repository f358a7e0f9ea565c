package com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO;

import java.util.Locale;

/**
 * The current culture's name (.NET CultureInfo.CurrentCulture.Name): the JDK's default locale as a
 * language tag, "en-US" and the like.
 */
public final class CultureHelper {
    private CultureHelper() {
    }

    public static String getCurrentCulture() {
        return Locale.getDefault().toLanguageTag();
    }
}
