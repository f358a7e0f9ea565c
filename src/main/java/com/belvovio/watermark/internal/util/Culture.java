package com.belvovio.watermark.internal.util;

import java.util.Locale;

/**
 * A culture: the language and region whose conventions format dates, numbers and text, over the
 * JDK's locale data. DEFAULT is the culture not yet chosen, which its holder replaces by the
 * current one when it is first read.
 */
public final class Culture {
    public static final Culture DEFAULT = new Culture(null);

    private final Locale locale;

    public Culture(Locale locale) {
        this.locale = locale;
    }

    /** The locale of this culture; the JDK's root locale for DEFAULT. */
    public Locale getLocale() {
        return locale != null ? locale : Locale.ROOT;
    }

    /** The IETF BCP 47 name of the culture ("en-US"), empty for DEFAULT. */
    public String getName() {
        return locale != null ? locale.toLanguageTag() : "";
    }

    /** Whether two cultures are one: the same object, or both of the same locale. */
    public static boolean isSame(Culture a, Culture b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.locale == null ? b.locale == null : a.locale.equals(b.locale);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Culture && isSame(this, (Culture) obj);
    }

    @Override
    public int hashCode() {
        return locale != null ? locale.hashCode() : 0;
    }

    @Override
    public String toString() {
        return getName();
    }
}
