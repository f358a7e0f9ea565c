/*
 * Holds the settings used to format dates and times: AM/PM designators, separators, single
 * patterns, day, month and era name arrays, and a calendar that is created on first use. An
 * instance can be changed until it is made read-only. asReadOnly calls deepClone, which calls
 * copyState. copyState builds a fresh writable instance and pushes values into it through the
 * setters, so the checks run again on the copy. Only after that is the read-only flag set.
 * getInstance asks a service provider or resolver first and otherwise falls back to the current
 * culture's data, while getInvariantInfo caches one read-only instance in a static field.
 */
package com.belvovio.watermark.internal.calendars;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.calendarhelpers.CalendarFactory;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ClassType;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;
import com.belvovio.watermark.internal.c.a.s.internal.support.IServiceProvider;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Arrays;
import java.util.HashMap;
import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.CultureInfo;

/**
 * Implementing IServiceProvider lets an instance be passed wherever a provider is expected, and
 * getService then hands the instance back. Copies are made by deepClone, not by Object.clone.
 */
public final class DateTimeFormatData implements DeepCloneable, IServiceProvider, Cloneable {
    /// <summary>
    ///     This instance is read only
    /// </summary>
    private static String readOnlyMessage = "This instance is read only";
    /**
     * These are the default names, with Sunday at index 0, which matches the 0 to 6 range of
     * getAbbreviatedDayName. New instances point at this static array without copying it. Writing
     * into it through a getter that returns the live array would change the defaults of every
     * instance that has not replaced it.
     */
    private static String[] abbreviatedDayNames = new String[]
            {
                    "Sun",
                    "Mon",
                    "Tue",
                    "Wed",
                    "Thu",
                    "Fri",
                    "Sat"
            };
    private static String[] dayNames = new String[]
            {
                    "Sunday",
                    "Monday",
                    "Tuesday",
                    "Wednesday",
                    "Thursday",
                    "Friday",
                    "Saturday"
            };
    /**
     * There are thirteen entries, the last one empty, because month numbers 1 to 13 map to index
     * month - 1. For example, getAbbreviatedMonthName(13) returns "" with the defaults.
     */
    private static String[] abbreviatedMonthNames = new String[]
            {
                    "Jan",
                    "Feb",
                    "Mar",
                    "Apr",
                    "May",
                    "Jun",
                    "Jul",
                    "Aug",
                    "Sep",
                    "Oct",
                    "Nov",
                    "Dec",
                    ""
            };
    /**
     * This has the same thirteen-entry layout as the abbreviated month names, read by getMonthName
     * at index month - 1.
     */
    private static String[] monthNames = new String[]
            {
                    "January",
                    "February",
                    "March",
                    "April",
                    "May",
                    "June",
                    "July",
                    "August",
                    "September",
                    "October",
                    "November",
                    "December",
                    ""
            };
    /**
     * These are the default two-letter day names, Sunday first. The constructor stores this array
     * in shortestDayNamesValues without copying it.
     */
    static String[] shortestDayNames = new String[]
            {
                    "Su",
                    "Mo",
                    "Tu",
                    "We",
                    "Th",
                    "Fr",
                    "Sa"
            };
    /**
     * This holds the cached invariant data. It is built lazily by getInvariantInfo and then reused
     * for every later call.
     */
    private static DateTimeFormatData instance;
    /**
     * This is true only on instances returned by asReadOnly. While it is set, the guarded setters
     * throw InvalidOperationException.
     */
    private boolean readOnly;
    private String amDesignator;
    private String pmDesignator;
    private String dateSeparator;
    private String timeSeparator;
    private String shortDatePattern;
    private String longDatePattern;
    private String shortTimePattern;
    private String longTimePattern;
    private String monthDayPattern;
    private String yearMonthPattern;
    private String fullDateTimePattern;
    private String rfc1123Pattern;
    private String sortableDateTimePattern;
    private String universalSortableDateTimePattern;
    /**
     * setCalendarType keeps this in the range 0 to 6. It is separate from calendarId, which
     * chooses the calendar that gets created.
     */
    private int calendarType;

    /**
     * This stays null until getCalendar builds it from calendarId, or until setCalendar stores
     * one.
     */
    private Calendar2 calendar = null;

    private int firstDayOfWeek;
    private String[] abbreviatedDayNamesValues;
    private String[] dayNamesValues;
    private String[] monthNamesValues;
    private String[] abbreviatedMonthNamesValues;
    private String[] shortDatePatterns;
    private String[] longDatePatterns;
    private String[] shortTimePatterns;
    private String[] longTimePatterns;
    private String[] monthDayPatterns;
    private String[] yearMonthPatterns;
    private String[] shortestDayNamesValues;
    private int reserved;
    private boolean strictFlag;
    private boolean volatileFlag;
    // Id from which the calendar is created on demand
    private int calendarId;
    private boolean protectedFlag;
    private String transientText;
    private String implementsText;
    /**
     * getEraName indexes this array at the position of the era within the calendar's era ids. The
     * single default entry serves a calendar whose first era id is asked for.
     */
    private String[] eras = {"A.D."};
    private String[] alternativeEras;
    private String[] extraNamesA;
    private String[] extraNamesB;
    private int[] extraIndexes;
    private String[] extraNamesD;
    private String[] abbreviatedDayNamesAlt;
    private String[] shortestDayNamesValue;
    private String[] extraNamesG;
    private String extraText;
    private static char[] formatSpecifiers = new char[]
            {
                    'd',
                    'D',
                    'f',
                    'F',
                    'g',
                    'G',
                    'm',
                    'M',
                    'o',
                    'O',
                    'r',
                    'R',
                    's',
                    't',
                    'T',
                    'u',
                    'U',
                    'y',
                    'Y'
            };

    /**
     * This backs setEras and getEras. The setter stores the caller's array as given, and the
     * getter hands out a copy or null.
     */
    String[] monthGenitiveNames;
    /**
     * This maps a character to an array of patterns. copyState gives the copy its own map, but the
     * arrays in the map stay shared.
     */
    HashMap<Character, String[]> formatOverrides;

    /**
     * The constructor fills in the defaults. For example, the short date pattern is MM/dd/yyyy, so
     * 5 March 2024 would be written as 03/05/2024. The readOnly argument lets package code create
     * an instance that is locked from the start.
     */
    DateTimeFormatData(boolean readOnly) {
        this.readOnly = readOnly;
        amDesignator = "AM";
        pmDesignator = "PM";
        dateSeparator = "/";
        timeSeparator = ":";
        shortDatePattern = "MM/dd/yyyy";
        longDatePattern = "dddd, dd MMMM yyyy";
        shortTimePattern = "HH:mm";
        longTimePattern = "HH:mm:ss z";
        monthDayPattern = "MMMM dd";
        yearMonthPattern = "MMMM, yyyy";
        fullDateTimePattern = "dddd, dd MMMM yyyy HH:mm:ss zzz";
        rfc1123Pattern = "ddd, dd MMM yyyy HH\':\'mm\':\'ss \'GMT\'";
        sortableDateTimePattern = "yyyy\'-\'MM\'-\'dd\'T\'HH\':\'mm\':\'ss";
        universalSortableDateTimePattern = "yyyy\'-\'MM\'-\'dd HH\':\'mm\':\'ss\'Z\'";
        calendarType = 0;
        // The name fields start out sharing the static default arrays. The name setters replace
        // the reference with a copy instead of writing into these arrays, so the defaults stay
        // intact for other instances.
        abbreviatedDayNamesValues = abbreviatedDayNames;
        dayNamesValues = dayNames;
        abbreviatedMonthNamesValues = abbreviatedMonthNames;
        monthNamesValues = monthNames;
        shortestDayNamesValue = abbreviatedMonthNames;
        abbreviatedDayNamesAlt = monthNames;
        shortestDayNamesValues = shortestDayNames;
    }

    /**
     * The public constructor always makes a writable instance with the default values.
     */
    public DateTimeFormatData() {
        this(false);
    }

    /// <summary>
    ///     Gets the <code>DateTimeFormatData</code> supplied by the provider,
    ///     or the current one when the provider is null or supplies none.
    /// </summary>
    /// <param name="provider">The provider to ask for the format data.</param>
    public static DateTimeFormatData getInstance(IServiceProvider provider) {
        // A null provider, or a provider that returns null for this type, falls back to
        // getCurrentInfo. The cast assumes the provider returns this type or null, and any other
        // object ends in a ClassCastException.
        if (provider != null) {
            DateTimeFormatData result = (DateTimeFormatData) provider.getService(TypeUtils.getType(DateTimeFormatData.class));
            if (result != null) {
                return result;
            }
        }

        return getCurrentInfo();
    }

    /// <summary>
    ///     Gets a value indicating whether the <code>DateTimeFormatData</code> is read-only.
    /// </summary>
    /// <returns><code>true</code> if the <code>DateTimeFormatData</code> is read-only; otherwise, <code>false</code>.</returns>
    public boolean isReadOnly() {
        return readOnly;
    }

    /// <summary>
    ///     Creates a cloned, read-only instance of the given <code>DateTimeFormatData</code>
    /// </summary>
    public static DateTimeFormatData asReadOnly(DateTimeFormatData sMyInfo) {
        // The flag is set only after deepClone returns, because copyState fills the copy through
        // setters that would throw on a read-only target. The instance passed in is left untouched
        // and stays writable if it was.
        DateTimeFormatData info = (DateTimeFormatData) sMyInfo.deepClone();
        info.readOnly = true;
        return info;
    }

    @Override
    public Object deepClone() {
        // copyState returns a writable instance, so setCalendar can run. getCalendar forces the
        // source's calendar to be created if it does not exist yet, and the copy then shares that
        // same calendar object.
        DateTimeFormatData dfi = ((DateTimeFormatData) copyState());
        dfi.setCalendar(getCalendar());
        // Resetting the flag makes sure a deep clone is always writable, even when the source was
        // read-only.
        dfi.readOnly = false;
        return dfi;
    }

    /// <summary>
    ///     Returns this instance when the requested type is <code>DateTimeFormatData</code>.
    /// </summary>
    /// <param name="serviceType">The requested type</param>
    /// <returns>This instance, or <code>null</code> for any other type.</returns>
    @Override
    public Object getService(ClassType serviceType) {
        // For example, getInstance(info) asks info for this type and gets info itself back. Any
        // other requested type yields null, which makes getInstance fall back to the current data.
        return serviceType.isSameType(TypeUtils.getType(DateTimeFormatData.class)) ? this : null;
    }

    /// <summary>
    ///     Gets the abbreviated name for the specified month.
    /// </summary>
    /// <param name="month">The month, from 1 to 13.</param>
    /// <returns>The abbreviated name of the specified month.</returns>
    /// <exception cref="ArgumentOutOfRangeException">The month is not between 1 and 13.</exception>
    public String getAbbreviatedMonthName(int month) {
        // Months 1 to 13 are accepted and map to indexes 0 to 12. With the defaults, 1 gives "Jan"
        // and 13 gives "".
        if (month < 1 || month > 13) {
            throw new ArgumentOutOfRangeException();
        }

        return abbreviatedMonthNamesValues[month - 1];
    }

    /// <summary>
    ///     Returns a <code>String</code> containing the name of the specified era of the calendar.
    /// </summary>
    /// <param name="era">The <code>Integer</code> value representing the era.</param>
    /// <returns>The name of the specified era.</returns>
    public String getEraName(int era) {
        // Get the index for this era
        int[] components = getCalendar().getComponents();
        // This is a linear search for the era among the calendar's era ids. For example, if the
        // ids were {1} and era is 1, then i is 0 and eras[0] ("A.D." by default) is returned. The
        // eras array must hold at least as many entries as the calendar has ids, or indexing past
        // its end throws.
        boolean found = false;
        int i;
        for (i = 0; i < components.length; i++) {
            if (era == components[i]) {
                found = true;
                break;
            }
        }
        // An era that is not among the calendar's ids ends the search with i equal to the number
        // of ids, so the method throws here before indexing.
        if (!found) {
            throw new ArgumentOutOfRangeException("era", Integer.toString(era));
        }
        return this.eras[i];
    }

    /// <summary>
    ///     Gets the month name for the specified month.
    /// </summary>
    /// <param name="month">The month, from 1 to 13.</param>
    /// <returns>The month name for the ordinal month.</returns>
    /// <exception cref="ArgumentOutOfRangeException">The month is not between 1 and 13.</exception>
    public String getMonthName(int month) {
        // This uses the same 1 to 13 range as getAbbreviatedMonthName. With the defaults, 12 gives
        // "December" and 13 gives "".
        if (month < 1 || month > 13) {
            throw new ArgumentOutOfRangeException();
        }

        return monthNamesValues[month - 1];
    }

    /**
     * This returns a copy, so a caller that writes into the result changes neither this instance
     * nor the shared defaults.
     */
    public String[] getAbbreviatedDayNames() {
        return copyArray(getAbbreviatedDayNamesValues());
    }

    /**
     * The new names must be seven non-null strings, and the instance must be writable. Both are
     * checked by checkSevenNames.
     */
    public void setAbbreviatedDayNames(String[] value) {
        setAbbreviatedDayNamesValues(value);
    }


    /**
     * Unlike getAbbreviatedDayNames, this returns the stored array itself, so writing into it
     * changes this instance.
     */
    public String[] getAbbreviatedDayNamesValues() {
        return abbreviatedDayNamesValues;
    }

    /**
     * The checks run before anything is stored, so a rejected array leaves the old names in place.
     * The copy that is stored keeps later writes by the caller from reaching this instance.
     */
    void setAbbreviatedDayNamesValues(String[] value) {
        checkSevenNames(value);
        abbreviatedDayNamesValues = copyArray(value);
    }

    /**
     * This returns a copy of the seven two-letter names.
     */
    public String[] getShortestDayNames() {
        return copyArray(this.shortestDayNamesValues);
    }

    /**
     * A valid array must have seven entries with no nulls. Its copy replaces the two-letter day
     * names.
     */
    public void setShortestDayNames(String[] value) {
        checkSevenNames(value);
        this.shortestDayNamesValues = copyArray(value);
    }

    /**
     * This returns the stored full day names without copying them.
     */
    public String[] getDayNamesValues() {
        return dayNamesValues;
    }

    /**
     * This is package-private and is used by copyState. It applies the same seven-name checks and
     * stores a copy.
     */
    void setDayNamesValues(String[] value) {
        checkSevenNames(value);
        dayNamesValues = copyArray(value);
    }

    /**
     * This returns a copy of the thirteen abbreviated month names.
     */
    public String[] getAbbreviatedMonthNames() {
        return copyArray(getAbbreviatedMonthNamesValues());
    }

    public void setAbbreviatedMonthNames(String[] value) {
        setAbbreviatedMonthNamesValues(value);
    }

    public String[] getAbbreviatedMonthNamesValues() {
        return abbreviatedMonthNamesValues;
    }

    /**
     * A valid array must have exactly thirteen entries, including the trailing one, and no nulls.
     * For example, a twelve-name array is rejected with ArgumentException.
     */
    void setAbbreviatedMonthNamesValues(String[] value) {
        checkThirteenNames(value);
        abbreviatedMonthNamesValues = copyArray(value);
    }

    /**
     * This returns a copy of the thirteen month names that getMonthName reads from.
     */
    public String[] getMonthNames() {
        return copyArray(getMonthNamesValues());
    }

    public void setMonthNames(String[] value) {
        setMonthNamesValues(value);
    }


    public String[] getMonthNamesValues() {
        return monthNamesValues;
    }

    /**
     * This is checked like the abbreviated month names and stored as a copy.
     */
    void setMonthNamesValues(String[] value) {
        checkThirteenNames(value);
        monthNamesValues = copyArray(value);
    }

    public String[] getShortestDayNamesValues() {
        return copyArray(this.shortestDayNamesValue);
    }

    public void setShortestDayNamesValues(String[] value) {
        checkThirteenNames(value);
        this.shortestDayNamesValue = value;
    }

    public String[] getAbbreviatedDayNamesAlt() {
        return copyArray(this.abbreviatedDayNamesAlt);
    }

    public void setAbbreviatedDayNamesAlt(String[] value) {
        checkThirteenNames(value);
        this.abbreviatedDayNamesAlt = value;
    }

    public String[] getLongTimePatterns() {
        return copyArray(this.shortestDayNamesValues);
    }

    public void setLongTimePatterns(String[] value) {
        checkSevenNames(value);
        this.shortestDayNamesValues = value;
    }

    public String getDateSeparator() {
        return this.dateSeparator;
    }

    /**
     * The read-only check comes before the null check. A read-only instance therefore throws
     * InvalidOperationException even when given null. The other pattern setters below follow the
     * same order.
     */
    public void setDateSeparator(String value) {
        if (isReadOnly()) {
            throw new InvalidOperationException(readOnlyMessage);
        }
        if (value == null) {
            throw new ArgumentNullException();
        }
        this.dateSeparator = value;
    }

    public String getTimeSeparator() {
        return this.timeSeparator;
    }

    public void setTimeSeparator(String value) {
        if (isReadOnly()) {
            throw new InvalidOperationException(readOnlyMessage);
        }
        if (value == null) {
            throw new ArgumentNullException();
        }
        this.timeSeparator = value;
    }

    public String getShortDatePattern() {
        return this.shortDatePattern;
    }

    /** The pattern dates are written in when no other is given (= getShortDatePattern). */
    public String getPattern() {
        return getShortDatePattern();
    }

    /** Sets the pattern dates are written in when no other is given (= setShortDatePattern). */
    public void setPattern(String value) {
        setShortDatePattern(value);
    }

    /**
     * getPattern and getDatePattern both read the value stored here.
     */
    public void setShortDatePattern(String value) {
        if (isReadOnly()) {
            throw new InvalidOperationException(readOnlyMessage);
        }
        if (value == null) {
            throw new ArgumentNullException();
        }
        this.shortDatePattern = value;
    }

    public String getLongDatePattern() {
        return this.longDatePattern;
    }

    public void setLongDatePattern(String value) {
        if (isReadOnly()) {
            throw new InvalidOperationException(readOnlyMessage);
        }
        if (value == null) {
            throw new ArgumentNullException();
        }
        this.longDatePattern = value;
    }

    public String getShortTimePattern() {
        return this.shortTimePattern;
    }

    public void setShortTimePattern(String value) {
        if (isReadOnly()) {
            throw new InvalidOperationException(readOnlyMessage);
        }
        if (value == null) {
            throw new ArgumentNullException();
        }
        this.shortTimePattern = value;
    }

    public String getLongTimePattern() {
        return this.longTimePattern;
    }

    /**
     * getTimePattern returns this value as the time half of the general format.
     */
    public void setLongTimePattern(String value) {
        if (isReadOnly()) {
            throw new InvalidOperationException(readOnlyMessage);
        }
        if (value == null) {
            throw new ArgumentNullException();
        }
        this.longTimePattern = value;
    }

    public String getMonthDayPattern() {
        return this.monthDayPattern;
    }

    public void setMonthDayPattern(String value) {
        if (isReadOnly()) {
            throw new InvalidOperationException(readOnlyMessage);
        }
        if (value == null) {
            throw new ArgumentNullException();
        }
        this.monthDayPattern = value;
    }

    public String getYearMonthPattern() {
        return this.yearMonthPattern;
    }

    public void setYearMonthPattern(String value) {
        if (isReadOnly()) {
            throw new InvalidOperationException(readOnlyMessage);
        }
        if (value == null) {
            throw new ArgumentNullException();
        }
        this.yearMonthPattern = value;
    }

    public String getFullDateTimePattern() {
        return this.fullDateTimePattern;
    }

    public void setFullDateTimePattern(String value) {
        if (isReadOnly()) {
            throw new InvalidOperationException(readOnlyMessage);
        }
        if (value == null) {
            throw new ArgumentNullException();
        }
        this.fullDateTimePattern = value;
    }

    public String getRfc1123Pattern() {
        return this.rfc1123Pattern;
    }

    public void setRfc1123Pattern(String value) {
        if (isReadOnly()) {
            throw new InvalidOperationException(readOnlyMessage);
        }
        if (value == null) {
            throw new ArgumentNullException();
        }
        this.rfc1123Pattern = value;
    }

    public String getSortableDateTimePattern() {
        return this.sortableDateTimePattern;
    }

    public void setSortableDateTimePattern(String value) {
        if (isReadOnly()) {
            throw new InvalidOperationException(readOnlyMessage);
        }
        if (value == null) {
            throw new ArgumentNullException();
        }

        this.sortableDateTimePattern = value;
    }

    /**
     * The format data that the resolver supplies, or the current one when it is null or supplies
     * none.
     */
    public static DateTimeFormatData getInstance(com.belvovio.watermark.internal.system.Resolver provider) {
        // Unlike the provider overload, this one checks the type with instanceof. A resolver that
        // returns some other object falls back to getCurrentInfo instead of throwing.
        if (provider != null) {
            Object result = provider.resolve(com.belvovio.watermark.internal.system.TypeFactory.fromClass(DateTimeFormatData.class));
            if (result instanceof DateTimeFormatData) {
                return (DateTimeFormatData) result;
            }
        }
        return getCurrentInfo();
    }

    /** The date pattern of the general ("G") format: the short date pattern. */
    public String getDatePattern() {
        return getShortDatePattern();
    }

    /** The time pattern of the general ("G") format: the long time pattern. */
    public String getTimePattern() {
        return getLongTimePattern();
    }

    /** The designator of times before noon. */
    public String getAMDesignator() {
        return this.amDesignator;
    }

    /** The designator of times from noon on. */
    public String getPMDesignator() {
        return this.pmDesignator;
    }

    /**
     * Each call asks the current culture again, so nothing is cached here.
     */
    public static DateTimeFormatData getCurrentInfo() {
        return Culture.getCurrentCulture().getDateTimeFormat();
    }

    /**
     * The first call builds the instance and later calls return the same object. Because it is
     * read-only, setters that check the flag cannot change the shared invariant data.
     */
    public static DateTimeFormatData getInvariantInfo() {
        if (instance == null) {
            instance = asReadOnly(new DateTimeFormatData());
            // This can run on the read-only instance because initDefaultPatterns assigns fields
            // directly and never goes through the guarded setters.
            instance.initDefaultPatterns();
        }
        return instance;
    }

    public int getCalendarType() {
        return calendarType;
    }

    public void setCalendarType(int value) {
        if (isReadOnly()) {
            throw new InvalidOperationException(readOnlyMessage);
        }
        // Only values 0 to 6 are accepted. For example, 7 throws ArgumentOutOfRangeException and
        // leaves the old value in place.
        if (value < 0 || value > 6) {
            throw new ArgumentOutOfRangeException();
        }
        calendarType = value;
    }

    /**
     * The calendar is built from calendarId on first access and kept afterwards. Changing
     * calendarId after that point no longer changes the calendar that is returned.
     */
    public Calendar2 getCalendar() {
        if (calendar == null) {
            calendar = CalendarFactory.create(calendarId);
        }
        return calendar;
    }

    /**
     * null is rejected, so once a calendar has been set, getCalendar never rebuilds one from
     * calendarId.
     */
    public void setCalendar(Calendar2 value) {
        if (isReadOnly()) {
            throw new InvalidOperationException(readOnlyMessage);
        }
        if (value == null) {
            throw new ArgumentNullException();
        }
        this.calendar = value;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public void setFirstDayOfWeek(int value) {
        if (isReadOnly()) {
            throw new InvalidOperationException(readOnlyMessage);
        }
        this.firstDayOfWeek = value;
    }

    public void setRfc1123PatternAlt(String rfc1123Year) {
        this.rfc1123Pattern = rfc1123Year;
    }

    public String getRfc1123PatternAlt() {
        return this.rfc1123Pattern;
    }

    public String getUniversalSortableDateTimePattern() {
        return "yyyy'-'MM'-'dd'T'HH':'mm':'ss.fffffffK";
    }

    public void setSortableDateTimePatternAlt(String sortableDateTimePattern) {
        this.sortableDateTimePattern = sortableDateTimePattern;
    }

    public String getSortableDateTimePatternAlt() {
        return this.sortableDateTimePattern;
    }

    public void setUniversalSortableDateTimePattern(String universalSortableDateTimePattern) {
        this.universalSortableDateTimePattern = universalSortableDateTimePattern;
    }

    public String getFullDateTimePatternAlt() {
        return this.universalSortableDateTimePattern;
    }

    /**
     * This returns a copy of the array given to setEras, or null when none was set. copyState
     * relies on the null case.
     */
    public String[] getEras() {
        return this.monthGenitiveNames != null ? copyArray(monthGenitiveNames) : null;
    }

    public void setEras(String[] monthGenitiveNames) {
        this.monthGenitiveNames = monthGenitiveNames;
    }

    /**
     * This stores the caller's map itself, so later changes the caller makes to that map show
     * through here.
     */
    public void setFormatOverrides(HashMap<Character, String[]> formatOverrides) {
        this.formatOverrides = formatOverrides;
    }

    /**
     * Days are numbered 0 to 6, and 0 maps to the first entry, which is Sunday with the defaults.
     */
    public String getAbbreviatedDayName(int dayOfWeek) {
        if (dayOfWeek < 0 || dayOfWeek > 6) {
            throw new ArgumentOutOfRangeException();
        }

        return this.abbreviatedDayNamesValues[dayOfWeek];
    }

    /**
     * This uses the same 0 to 6 range and reads the full day names.
     */
    public String getDayName(int dayOfWeek) {
        if (dayOfWeek < 0 || dayOfWeek > 6) {
            throw new ArgumentOutOfRangeException();
        }

        return this.dayNamesValues[dayOfWeek];
    }

    /**
     * This fills the arrays of alternative patterns, which are not filled by the constructor. Only
     * getInvariantInfo calls it. The short time list has four entries, covering 24-hour and AM/PM
     * forms with and without a leading zero.
     */
    private void initDefaultPatterns() {
        this.shortDatePatterns = new String[]{"MM/dd/yyyy"};
        this.longDatePatterns = new String[]{"dddd, dd MMMM yyyy"};
        this.longTimePatterns = new String[]{"HH:mm:ss"};
        this.shortTimePatterns = new String[]{"HH:mm", "hh:mm tt", "H:mm", "h:mm tt"};
        this.monthDayPatterns = new String[]{"MMMM dd"};
        this.yearMonthPatterns = new String[]{"yyyy MMMM"};
    }

    /**
     * The checks run in a fixed order: read-only, null array, length, then null elements. For
     * example, a seven-name array with null at index 3 throws ArgumentNullException with the
     * message "Element at index 3 is null". Because the read-only check lives here, every setter
     * that calls this is guarded.
     */
    private void checkSevenNames(String[] names) {
        if (isReadOnly()) {
            throw new InvalidOperationException(readOnlyMessage);
        }
        if (names == null) {
            throw new ArgumentNullException();
        }
        if (names.length != 7) {
            throw new ArgumentException("An array with exactly 7 elements is required");
        }

        // This searches the whole array for the first null entry. A result of -1 means none was
        // found.
        int index = ArrayUtils.indexOf(names, null, 0, names.length);
        if (index >= 0) {
            throw new ArgumentNullException(StringHelper.format("Element at index {0} is null", index));
        }
    }

    /**
     * This has the same check order as checkSevenNames, but it requires the thirteen-entry month
     * layout.
     */
    private void checkThirteenNames(String[] names) {
        if (isReadOnly()) {
            throw new InvalidOperationException(readOnlyMessage);
        }
        if (names == null) {
            throw new ArgumentNullException();
        }
        if (names.length != 13) {
            throw new ArgumentException("An array with exactly 13 elements is required");
        }

        int index = ArrayUtils.indexOf(names, null, 0, names.length);
        if (index >= 0) {
            throw new ArgumentNullException(StringHelper.format("Element at index {0} is null", index));
        }
    }

    /**
     * The copy starts writable, so the guarded setters accept the values, and they validate the
     * data again. The read-only flag and the calendar are not copied here, because deepClone
     * handles both afterwards.
     */
    protected Object copyState() {
        DateTimeFormatData data = new DateTimeFormatData(false);
        data.setFirstDayOfWeek(getFirstDayOfWeek());
        // This cannot fail, because the source's value already passed the same 0 to 6 check or is
        // the default 0.
        data.setCalendarType(getCalendarType());

        // The era names start as the Gregorian calendar's one era, A.D., as setEraNames gives for
        // none.
        if (eras != null) {
            data.setEraNames(eras);
        }
        // The alternative era names are copied only when the source has some. Otherwise the copy
        // keeps null rather than the "AD" default that setAlternativeEraNames would give.
        if (alternativeEras != null) {
            data.setAlternativeEraNames(alternativeEras);
        }
        // The getters hand over copies and the setters copy again, so the two instances never
        // share a name array.
        data.setAbbreviatedDayNames(getAbbreviatedDayNames());
        data.setShortestDayNamesValues(getShortestDayNamesValues());
        data.setShortestDayNames(getShortestDayNames());
        data.setDayNamesValues(getDayNamesValues());
        data.setAbbreviatedMonthNames(getAbbreviatedMonthNames());
        data.setAbbreviatedDayNamesAlt(getAbbreviatedDayNamesAlt());
        data.setMonthNames(getMonthNames());
        data.setLongTimePatterns(getLongTimePatterns());

        // The separators and patterns are never null in the source: the constructor sets them and
        // the setters reject null. So these calls pass the null checks.
        data.setDateSeparator(getDateSeparator());
        data.setTimeSeparator(getTimeSeparator());
        data.setShortDatePattern(getShortDatePattern());
        data.setLongDatePattern(getLongDatePattern());
        data.setSortableDateTimePattern(getSortableDateTimePattern());
        data.setShortTimePattern(getShortTimePattern());
        data.setYearMonthPattern(getYearMonthPattern());
        data.setLongTimePattern(getLongTimePattern());
        data.setMonthDayPattern(getMonthDayPattern());
        data.setRfc1123PatternAlt(getRfc1123PatternAlt());
        data.setUniversalSortableDateTimePattern(getFullDateTimePatternAlt());
        data.setSortableDateTimePatternAlt(getSortableDateTimePatternAlt());
        data.setFullDateTimePattern(getFullDateTimePattern());
        data.setRfc1123Pattern(getRfc1123Pattern());

        // When the source has no array, getEras returns null and the copy also stores null.
        data.setEras(getEras());

        // A new map keeps key changes in either instance from reaching the other. The pattern
        // arrays inside the map are still shared.
        if (formatOverrides != null) {
            data.setFormatOverrides(new HashMap<Character, String[]>(formatOverrides));
        }

        // The calendar id is copied last. The calendar object itself is attached by deepClone
        // afterwards.
        data.setCalendarTypeValue(getCalendarTypeValue());

        return data;
    }

    /**
     * This returns the id that getCalendar uses to build the calendar on demand.
     */
    public int getCalendarTypeValue() {
        return calendarId;
    }

    /**
     * This changes only which calendar getCalendar will build. It has no effect once a calendar
     * exists.
     */
    public void setCalendarTypeValue(int value) {
        calendarId = value;
    }

    /**
     * null or an empty array falls back to the single name "A.D.", so eras is never left empty for
     * getEraName. A non-empty array is stored as a copy.
     */
    public void setEraNames(String[] eras) {
        if (eras != null && eras.length > 0) {
            this.eras = copyArray(eras);
        } else {
            this.eras = new String[]{"A.D."};
        }
    }


    /**
     * The same rule applies with "AD" as the fallback. For example, passing new String[0] stores
     * {"AD"}.
     */
    public void setAlternativeEraNames(String[] alternativeEras) {
        if (alternativeEras != null && alternativeEras.length > 0) {
            this.alternativeEras = copyArray(alternativeEras);
        } else {
            this.alternativeEras = new String[]{"AD"};
        }
    }


    /**
     * null stays null. An empty array is returned as it is, since it has no elements to protect.
     * Any other array gets a shallow copy, so the strings are shared but the array is not.
     */
    private String[] copyArray(String[] array) {
        if (array == null) {
            return null;
        }

        int len = array.length;

        if (len == 0) {
            return array;
        }

        String[] result = new String[len];
        System.arraycopy(array, 0, result, 0, len);

        return result;
    }

    @Override
    public boolean equals(Object other) {
        // The comparison uses the calendar id, first day of week, calendar type, era arrays, name
        // arrays and patterns. The read-only flag, the designators and the calendar object are
        // left out. Arrays are compared by their contents, so a copy made by asReadOnly compares
        // equal to its source.
        if (other == null)
            return false;

        if (!(other instanceof DateTimeFormatData))
            return false;

        DateTimeFormatData otherData = (DateTimeFormatData) other;
        return (getCalendarTypeValue() == otherData.getCalendarTypeValue()) &&
                (getFirstDayOfWeek() == otherData.getFirstDayOfWeek()) &&
                (getCalendarType() == otherData.getCalendarType()) &&
                Arrays.equals(this.eras, otherData.eras) &&
                Arrays.equals(this.alternativeEras, otherData.alternativeEras) &&
                Arrays.equals(getAbbreviatedDayNames(), otherData.getAbbreviatedDayNames()) &&
                Arrays.equals(getShortestDayNamesValues(), otherData.getShortestDayNamesValues()) &&
                Arrays.equals(getShortestDayNames(), otherData.getShortestDayNames()) &&
                Arrays.equals(getAbbreviatedMonthNames(), otherData.getAbbreviatedMonthNames()) &&
                Arrays.equals(getAbbreviatedDayNamesAlt(), otherData.getAbbreviatedDayNamesAlt()) &&
                Arrays.equals(getMonthNames(), otherData.getMonthNames()) &&
                Arrays.equals(getLongTimePatterns(), otherData.getLongTimePatterns()) &&
                StringHelper.equals(getDateSeparator(), otherData.getDateSeparator()) &&
                StringHelper.equals(getTimeSeparator(), otherData.getTimeSeparator()) &&
                StringHelper.equals(getShortDatePattern(), otherData.getShortDatePattern()) &&
                StringHelper.equals(getLongDatePattern(), otherData.getLongDatePattern()) &&
                StringHelper.equals(getSortableDateTimePattern(), otherData.getSortableDateTimePattern()) &&
                StringHelper.equals(getShortTimePattern(), otherData.getShortTimePattern()) &&
                StringHelper.equals(getYearMonthPattern(), otherData.getYearMonthPattern()) &&
                StringHelper.equals(getLongTimePattern(), otherData.getLongTimePattern()) &&
                StringHelper.equals(getMonthDayPattern(), otherData.getMonthDayPattern()) &&
                StringHelper.equals(getRfc1123PatternAlt(), otherData.getRfc1123PatternAlt()) &&
                StringHelper.equals(getFullDateTimePatternAlt(), otherData.getFullDateTimePatternAlt()) &&
                StringHelper.equals(getSortableDateTimePatternAlt(), otherData.getSortableDateTimePatternAlt()) &&
                StringHelper.equals(getFullDateTimePattern(), otherData.getFullDateTimePattern()) &&
                StringHelper.equals(getRfc1123Pattern(), otherData.getRfc1123Pattern()) &&
                Arrays.equals(getEras(), otherData.getEras());
    }

    @Override
    public int hashCode() {
        // This folds the fields one after another with multiplier 31, counting 0 for null. For
        // example, a read-only instance starts at 31 * 0 + 1 = 1, and the next step is 31 * 1 plus
        // the hash of the AM designator. Arrays are hashed by their contents through
        // Arrays.hashCode.
        int hash = 0;

        hash = 31 * hash + (this.readOnly ? 1 : 0);
        hash = 31 * hash + (this.amDesignator != null ? this.amDesignator.hashCode() : 0);
        hash = 31 * hash + (this.pmDesignator != null ? this.pmDesignator.hashCode() : 0);
        hash = 31 * hash + (this.dateSeparator != null ? this.dateSeparator.hashCode() : 0);
        hash = 31 * hash + (this.timeSeparator != null ? this.timeSeparator.hashCode() : 0);
        hash = 31 * hash + (this.shortDatePattern != null ? this.shortDatePattern.hashCode() : 0);
        hash = 31 * hash + (this.longDatePattern != null ? this.longDatePattern.hashCode() : 0);
        hash = 31 * hash + (this.shortTimePattern != null ? this.shortTimePattern.hashCode() : 0);
        hash = 31 * hash + (this.longTimePattern != null ? this.longTimePattern.hashCode() : 0);
        hash = 31 * hash + (this.monthDayPattern != null ? this.monthDayPattern.hashCode() : 0);
        hash = 31 * hash + (this.yearMonthPattern != null ? this.yearMonthPattern.hashCode() : 0);
        hash = 31 * hash + (this.fullDateTimePattern != null ? this.fullDateTimePattern.hashCode() : 0);
        hash = 31 * hash + (this.rfc1123Pattern != null ? this.rfc1123Pattern.hashCode() : 0);
        hash = 31 * hash + (this.sortableDateTimePattern != null ? this.sortableDateTimePattern.hashCode() : 0);
        hash = 31 * hash + (this.universalSortableDateTimePattern != null ? this.universalSortableDateTimePattern.hashCode() : 0);
        hash = 31 * hash + this.calendarType;
        hash = 31 * hash + (this.calendar != null ? this.calendar.hashCode() : 0);
        hash = 31 * hash + this.firstDayOfWeek;
        hash = 31 * hash + (this.abbreviatedDayNamesValues != null ? Arrays.hashCode(this.abbreviatedDayNamesValues) : 0);
        hash = 31 * hash + (this.dayNamesValues != null ? Arrays.hashCode(this.dayNamesValues) : 0);
        hash = 31 * hash + (this.monthNamesValues != null ? Arrays.hashCode(this.monthNamesValues) : 0);
        hash = 31 * hash + (this.abbreviatedMonthNamesValues != null ? Arrays.hashCode(this.abbreviatedMonthNamesValues) : 0);
        hash = 31 * hash + (this.shortDatePatterns != null ? Arrays.hashCode(this.shortDatePatterns) : 0);
        hash = 31 * hash + (this.longDatePatterns != null ? Arrays.hashCode(this.longDatePatterns) : 0);
        hash = 31 * hash + (this.shortTimePatterns != null ? Arrays.hashCode(this.shortTimePatterns) : 0);
        hash = 31 * hash + (this.longTimePatterns != null ? Arrays.hashCode(this.longTimePatterns) : 0);
        hash = 31 * hash + (this.monthDayPatterns != null ? Arrays.hashCode(this.monthDayPatterns) : 0);
        hash = 31 * hash + (this.yearMonthPatterns != null ? Arrays.hashCode(this.yearMonthPatterns) : 0);
        hash = 31 * hash + (this.shortestDayNamesValues != null ? Arrays.hashCode(this.shortestDayNamesValues) : 0);
        hash = 31 * hash + this.reserved;
        hash = 31 * hash + (this.strictFlag ? 1 : 0);
        hash = 31 * hash + (this.volatileFlag ? 1 : 0);
        hash = 31 * hash + this.calendarId;
        hash = 31 * hash + (this.protectedFlag ? 1 : 0);
        hash = 31 * hash + (this.transientText != null ? this.transientText.hashCode() : 0);
        hash = 31 * hash + (this.implementsText != null ? this.implementsText.hashCode() : 0);
        hash = 31 * hash + (this.eras != null ? Arrays.hashCode(this.eras) : 0);
        hash = 31 * hash + (this.alternativeEras != null ? Arrays.hashCode(this.alternativeEras) : 0);
        hash = 31 * hash + (this.extraNamesA != null ? Arrays.hashCode(this.extraNamesA) : 0);
        hash = 31 * hash + (this.extraNamesB != null ? Arrays.hashCode(this.extraNamesB) : 0);
        hash = 31 * hash + (this.extraIndexes != null ? Arrays.hashCode(this.extraIndexes) : 0);
        hash = 31 * hash + (this.extraNamesD != null ? Arrays.hashCode(this.extraNamesD) : 0);
        hash = 31 * hash + (this.abbreviatedDayNamesAlt != null ? Arrays.hashCode(this.abbreviatedDayNamesAlt) : 0);
        hash = 31 * hash + (this.shortestDayNamesValue != null ? Arrays.hashCode(this.shortestDayNamesValue) : 0);
        hash = 31 * hash + (this.extraNamesG != null ? Arrays.hashCode(this.extraNamesG) : 0);
        hash = 31 * hash + (this.extraText != null ? this.extraText.hashCode() : 0);
        hash = 31 * hash + (this.monthGenitiveNames != null ? Arrays.hashCode(this.monthGenitiveNames) : 0);
        hash = 31 * hash + (this.formatOverrides != null ? this.formatOverrides.hashCode() : 0);

        return hash;
    }

}
