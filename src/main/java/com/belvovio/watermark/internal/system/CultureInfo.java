package com.belvovio.watermark.internal.system;

import java.util.Locale;

import org.apache.poi.util.LocaleID;

import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.calendars.NumberFormatInfo;

/**
 * A culture: the invariant culture (name "", identifier 127) or the culture of the platform's
 * default locale. It carries the locale that formatting and comparison use.
 */
public class CultureInfo {
    private static final CultureInfo INVARIANT = new CultureInfo(Locale.ROOT, "", 127);

    private final Locale locale;
    private final String name;
    private final int lcid;
    private NumberFormatInfo numberFormat;

    protected CultureInfo(Locale locale, String name, int lcid) {
        this.locale = locale;
        this.name = name;
        this.lcid = lcid;
    }

    /** The culture of that name ("" is the invariant culture's name). */
    public CultureInfo(String name) {
        this(name.length() == 0 ? Locale.ROOT : Locale.forLanguageTag(name), name, name.length() == 0 ? 127 : lcidOf(name));
    }

    public static CultureInfo getInvariantCulture() {
        return INVARIANT;
    }

    public static CultureInfo getInvariant() {
        return INVARIANT;
    }

    public static CultureInfo invariant() {
        return INVARIANT;
    }

    /**
     * The culture of the platform's default locale. A locale with no region (the JDK's reading of
     * the C/POSIX locale is "en") gives the invariant culture, as .NET takes that locale.
     */
    public static CultureInfo getCurrentCulture() {
        Locale current = Locale.getDefault();
        if (current.equals(Locale.ROOT) || current.getCountry().isEmpty()) {
            return INVARIANT;
        }
        return new CultureInfo(current, current.toLanguageTag(), lcidOf(current.toLanguageTag()));
    }

    public static CultureInfo getCurrent() {
        return getCurrentCulture();
    }

    public static CultureInfo current() {
        return getCurrentCulture();
    }

    public static CultureInfo getDefault() {
        return getCurrentCulture();
    }

    public final String getName() {
        return name;
    }

    /**
     * The locale identifier: 127 for the invariant culture, else the Windows locale identifier of
     * the name (0 where the locale table has none).
     */
    public final int getLcid() {
        return lcid;
    }

    public final Locale getLocale() {
        return locale;
    }

    @Override
    public String toString() {
        return name;
    }

    /** The culture of that name ("" is the invariant culture). */
    public static CultureInfo getCultureInfo(String name) {
        if (name == null || name.length() == 0) {
            return INVARIANT;
        }
        return new CultureInfo(Locale.forLanguageTag(name), name, lcidOf(name));
    }

    private static int lcidOf(String name) {
        LocaleID id = LocaleID.lookupByLanguageTag(name);
        return id == null ? 0 : id.getLcid();
    }

    /**
     * The number formatting settings of this culture (one object per culture, as .NET keeps it);
     * a culture the locale table does not know formats as the invariant culture.
     */
    public NumberFormatInfo getNumberFormat() {
        if (numberFormat == null) {
            numberFormat = Culture.createNumberFormat(lcid);
        }
        return numberFormat;
    }

    public static Locale toLocale(CultureInfo culture) {
        return culture.locale;
    }
}
