package com.belvovio.watermark.internal.drawing.graphics.runtime.lang.globalization;

import java.util.Locale;

/**
 * A culture (.NET CultureInfo) over a JDK locale. A neutral culture names a language only, with
 * no country or region; the invariant culture is the root locale.
 */
public final class InvariantCulture {
    private final Locale locale;

    private InvariantCulture(Locale locale) {
        this.locale = locale;
    }

    public static InvariantCulture fromLocale(Locale locale) {
        return new InvariantCulture(locale);
    }

    public static Locale toLocale(InvariantCulture culture) {
        return culture.locale;
    }

    /** The invariant culture (.NET CultureInfo.InvariantCulture): the root locale. */
    public static InvariantCulture getInstance() {
        return new InvariantCulture(Locale.ROOT);
    }

    /** The neutral culture of the default locale's language. */
    public static InvariantCulture neutral() {
        return new InvariantCulture(new Locale(Locale.getDefault().getLanguage()));
    }

    public boolean isNeutral() {
        return locale.getLanguage().length() > 0 && locale.getCountry().length() == 0;
    }

    public String getName() {
        return locale.toLanguageTag();
    }
}
