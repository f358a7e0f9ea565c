package com.belvovio.watermark.internal.calendars;

import com.belvovio.watermark.internal.c.a.s.internal.support.IFormatProvider;
import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.Type;

import java.util.Locale;

import com.belvovio.watermark.internal.chart.layout.system.internal.cultures.CultureRecords;

/**
 * A culture that also hands out its compare info: the invariant culture or the culture of the
 * platform's default locale, as {@link CultureInfo} gives them.
 */
public class Culture extends CultureInfo implements IFormatProvider {
    private static final Culture INVARIANT = new Culture(CultureInfo.getInvariantCulture());

    private CompareInfo compareInfo;
    private TextInfo textInfo;

    protected Culture(Locale locale, String name, int lcid) {
        super(locale, name, lcid);
    }

    private Culture(CultureInfo culture) {
        this(culture.getLocale(), culture.getName(), culture.getLcid());
    }

    public static Culture invariant() {
        return INVARIANT;
    }

    public static Culture invariantCulture() {
        return INVARIANT;
    }

    public static Culture getInvariant() {
        return INVARIANT;
    }

    public static Culture getInvariantCulture() {
        return INVARIANT;
    }

    /** The provider that formats reals: the invariant culture. */
    public static Culture getFloatFormatProvider() {
        return INVARIANT;
    }

    /** The provider that formats integers: the invariant culture. */
    public static Culture getIntegerFormatProvider() {
        return INVARIANT;
    }

    /** The culture of the platform's default locale. */
    public static Culture current() {
        CultureInfo current = CultureInfo.getCurrentCulture();
        return current == CultureInfo.getInvariantCulture() ? INVARIANT : new Culture(current);
    }

    public static Culture getCurrent() {
        return current();
    }

    public static Culture getCurrentCulture() {
        return current();
    }

    public static Culture getDefault() {
        return current();
    }

    /** The culture of that name ("" is the invariant culture). */
    public static Culture getCultureInfo(String name) {
        CultureInfo culture = CultureInfo.getCultureInfo(name);
        return culture == CultureInfo.getInvariantCulture() ? INVARIANT : new Culture(culture);
    }

    /** The string comparison rules of this culture. */
    public CompareInfo compareInfo() {
        if (compareInfo == null) {
            compareInfo = new CompareInfo(this);
        }
        return compareInfo;
    }

    public CompareInfo getCompareInfo() {
        return compareInfo();
    }

    /**
     * The number format of this culture for NumberFormatInfo; the date format objects are not
     * built here, so no other format type is answered.
     */
    @Override
    public Object getFormat(Type formatType) {
        return formatType != null && formatType.getJavaClass() == NumberFormatInfo.class ? getNumberFormat() : null;
    }

    /**
     * The number format of the culture of that identifier: the invariant one for 127 and for an
     * identifier the culture records do not know.
     */
    public static NumberFormatInfo createNumberFormat(int lcid) {
        return new NumberFormatInfo(CultureRecords.find(lcid) == null ? 127 : lcid, false);
    }

    /**
     * The text (casing) rules of this culture. Its list separator is ';' where the decimal
     * separator is ',' and ',' otherwise, as Windows sets it.
     */
    public TextInfo getTextInfo() {
        if (textInfo == null) {
            char listSeparator = ",".equals(getNumberFormat().getNumberDecimalSeparator()) ? ';' : ',';
            textInfo = new TextInfo(this, getLcid(), new TextInfo.Casing(0, 0, 0, 0, listSeparator));
        }
        return textInfo;
    }
}
