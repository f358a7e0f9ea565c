package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.calendars.DateTimeFormatData;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * The date names and patterns of a culture, in .NET's pattern syntax, from the culture's
 * DateTimeFormat data (the JDK's locale data).
 */
public class CultureSource {
    private final Culture culture;

    public CultureSource(Culture culture) {
        this.culture = culture;
    }

    public static CultureSource forLocale(String name) {
        return new CultureSource(Culture.getCultureInfo(name));
    }

    private DateTimeFormatData format() {
        return culture.getDateTimeFormat();
    }

    public String getLocaleName() {
        return culture.getName();
    }

    public Locale getLocale() {
        return culture.getLocale();
    }

    public CalendarInfo getCalendar() {
        return new CalendarInfo();
    }

    public String getAmMarker() {
        return format().getAMDesignator();
    }

    public String getPmMarker() {
        return format().getPMDesignator();
    }

    public String getMonthDayPattern() {
        return format().getMonthDayPattern();
    }

    public String getYearMonthPattern() {
        return format().getYearMonthPattern();
    }

    /**
     * The abbreviation of the current era (AD) in the culture's language.
     */
    public String getEraAdAbbrev() {
        return new DateFormatSymbols(getLocale()).getEras()[1];
    }

    /**
     * The abbreviation of the era before it (BC).
     */
    public String getEraBcAbbrev() {
        return new DateFormatSymbols(getLocale()).getEras()[0];
    }

    public String getShortDatePattern() {
        return format().getShortDatePattern();
    }

    public String getLongDatePattern() {
        return format().getLongDatePattern();
    }

    public String getShortTimePattern() {
        return format().getShortTimePattern();
    }

    public String getLongTimePattern() {
        return format().getLongTimePattern();
    }

    /**
     * The RFC 1123 pattern, the same for every culture.
     */
    public String getRfc1123Pattern() {
        return "ddd, dd MMM yyyy HH':'mm':'ss 'GMT'";
    }

    public String getSortableDateTimePattern() {
        return format().getSortableDateTimePattern();
    }

    public String getUniversalSortablePattern() {
        return format().getUniversalSortableDateTimePattern();
    }

    /**
     * The general ("G") pattern: the short date and the long time.
     */
    public String getGeneralPattern() {
        return getShortDatePattern() + " " + getLongTimePattern();
    }
}
