package com.belvovio.watermark.internal.calendars;

import com.belvovio.watermark.internal.c.a.s.internal.support.IFormatProvider;
import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.Type;

import java.text.DateFormatSymbols;
import java.time.DayOfWeek;
import java.time.chrono.IsoChronology;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.time.format.TextStyle;
import java.time.temporal.WeekFields;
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
    private DateTimeFormatData dateTimeFormat;

    protected Culture(Locale locale, String name, int lcid) {
        super(locale, name, lcid);
    }

    private Culture(CultureInfo culture) {
        this(culture.getLocale(), culture.getName(), culture.getLcid());
    }

    /**
     * The culture of the Windows language id (.NET CultureInfo(int)): its name from the locale
     * table; an id the table does not know throws.
     */
    public Culture(int lcid) {
        this(known(org.apache.poi.util.LocaleID.lookupByLcid(lcid), String.valueOf(lcid)));
    }

    /**
     * The culture of the name (.NET CultureInfo(string)); a name the locale table does not know
     * throws ("" is the invariant culture).
     */
    public Culture(String name) {
        this(name.length() == 0 ? CultureInfo.getInvariantCulture()
                : known(org.apache.poi.util.LocaleID.lookupByLanguageTag(name), name));
    }

    /**
     * The culture of the name (.NET CultureInfo(string, bool)); the user's overrides of the
     * culture's settings are those of the platform's locale data, which Culture(name) takes.
     */
    public Culture(String name, boolean useUserOverride) {
        this(name);
    }

    private static CultureInfo known(org.apache.poi.util.LocaleID id, String culture) {
        if (id == null || id.getLanguageTag() == null || id.getLanguageTag().length() == 0) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Culture is not supported: " + culture);
        }
        return CultureInfo.getCultureInfo(id.getLanguageTag());
    }

    /** The culture's name, as getName. */
    public String getCultureName() {
        return getName();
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
    /** The current culture (.NET CultureInfo.CurrentCulture), as getCurrent. */
    public static Culture getCultureInfo() {
        return getCurrent();
    }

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

    /** The text rules of this culture (as getTextInfo), which give its list separator. */
    public TextInfo getListFormat() {
        return getTextInfo();
    }

    /**
     * The date and time names and patterns of this culture: the invariant ones for the invariant
     * culture, else those of the platform's locale data, with its patterns written in .NET's
     * custom date and time format letters.
     */
    public DateTimeFormatData getDateTimeFormat() {
        if (dateTimeFormat == null) {
            dateTimeFormat = this == INVARIANT ? DateTimeFormatData.getInvariantInfo() : createDateTimeFormat(getLocale());
        }
        return dateTimeFormat;
    }

    /** The date and time format of this culture (= getDateTimeFormat), whose pattern a formatter of dates takes. */
    public DateTimeFormatData getFormat() {
        return getDateTimeFormat();
    }

    private static DateTimeFormatData createDateTimeFormat(Locale locale) {
        DateTimeFormatData data = new DateTimeFormatData();
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(locale);
        // The platform's weekday arrays start at index 1 (Sunday); its month arrays hold 13 names.
        data.setDayNamesValues(java.util.Arrays.copyOfRange(symbols.getWeekdays(), 1, 8));
        data.setAbbreviatedDayNames(java.util.Arrays.copyOfRange(symbols.getShortWeekdays(), 1, 8));
        String[] shortest = new String[7];
        for (int i = 0; i < 7; i++) {
            shortest[i] = DayOfWeek.of(i == 0 ? 7 : i).getDisplayName(TextStyle.NARROW, locale);
        }
        data.setShortestDayNames(shortest);
        data.setMonthNames(symbols.getMonths());
        // the name of the Gregorian calendar's era 1 (AD) in the platform's locale data
        data.setEraNames(new String[] {symbols.getEras()[symbols.getEras().length - 1]});
        data.setAbbreviatedMonthNames(symbols.getShortMonths());
        data.setFirstDayOfWeek(WeekFields.of(locale).getFirstDayOfWeek().getValue() % 7);

        String shortDate = toNetPattern(localizedPattern(FormatStyle.SHORT, null, locale));
        String longDate = toNetPattern(localizedPattern(FormatStyle.FULL, null, locale));
        String shortTime = toNetPattern(localizedPattern(null, FormatStyle.SHORT, locale));
        String longTime = toNetPattern(localizedPattern(null, FormatStyle.MEDIUM, locale));
        data.setShortDatePattern(shortDate);
        data.setLongDatePattern(longDate);
        data.setShortTimePattern(shortTime);
        data.setLongTimePattern(longTime);
        data.setFullDateTimePattern(longDate + " " + longTime);
        data.setDateSeparator(separator(shortDate, "yMd"));
        data.setTimeSeparator(separator(shortTime, "Hhm"));
        return data;
    }

    private static String localizedPattern(FormatStyle date, FormatStyle time, Locale locale) {
        return DateTimeFormatterBuilder.getLocalizedDateTimePattern(date, time, IsoChronology.INSTANCE, locale);
    }

    /** The text between the first two fields of those letters in a .NET pattern ("/" in "M/d/yyyy"). */
    private static String separator(String pattern, String letters) {
        int i = 0;
        while (i < pattern.length() && letters.indexOf(pattern.charAt(i)) < 0) {
            i++;
        }
        char first = i < pattern.length() ? pattern.charAt(i) : 0;
        while (i < pattern.length() && pattern.charAt(i) == first) {
            i++;
        }
        int start = i;
        while (i < pattern.length() && letters.indexOf(pattern.charAt(i)) < 0) {
            i++;
        }
        String text = pattern.substring(start, i).replace("'", "");
        return text.length() == 0 || i == pattern.length() ? "/" : text;
    }

    /**
     * A platform (CLDR) date-time pattern in .NET's custom format letters: y and yyy become yyyy,
     * E and c the day names (ddd, dddd), a and B the designator tt, the zone letters zzz, S the
     * fraction f; quoted text stays quoted.
     */
    private static String toNetPattern(String pattern) {
        StringBuilder b = new StringBuilder();
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            if (c == '\'') {
                int end = pattern.indexOf('\'', i + 1);
                end = end < 0 ? pattern.length() - 1 : end;
                b.append(pattern, i, end + 1);
                i = end + 1;
                continue;
            }
            int n = 1;
            while (i + n < pattern.length() && pattern.charAt(i + n) == c) {
                n++;
            }
            i += n;
            switch (c) {
                case 'y':
                case 'u':
                    b.append(n == 2 ? "yy" : "yyyy");
                    break;
                case 'M':
                case 'L':
                    b.append("MMMM", 0, Math.min(n, 4));
                    break;
                case 'd':
                case 'h':
                case 'H':
                case 'm':
                case 's':
                    b.append(String.valueOf(c).repeat(Math.min(n, 2)));
                    break;
                case 'E':
                case 'c':
                case 'e':
                    b.append(n >= 4 ? "dddd" : "ddd");
                    break;
                case 'a':
                case 'B':
                case 'b':
                    b.append("tt");
                    break;
                case 'G':
                    b.append("g");
                    break;
                case 'S':
                    b.append("f".repeat(Math.min(n, 7)));
                    break;
                case 'z':
                case 'Z':
                case 'x':
                case 'X':
                case 'O':
                case 'v':
                case 'V':
                    b.append("zzz");
                    break;
                default:
                    if (Character.isLetter(c)) {
                        break;
                    }
                    b.append(String.valueOf(c).repeat(n));
                    break;
            }
        }
        return b.toString();
    }
}
