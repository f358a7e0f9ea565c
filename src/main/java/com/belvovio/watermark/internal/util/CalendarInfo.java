package com.belvovio.watermark.internal.util;

import java.time.LocalDate;
import java.time.Year;

/**
 * A culture's calendar, as .NET's GregorianCalendar: calendar ID 1, the one era 1, and dates from
 * 0001-01-01 to 9999-12-31.
 */
public class CalendarInfo implements Cloneable {
    private static final LocalDate MIN_DATE = LocalDate.of(1, 1, 1);
    private static final LocalDate MAX_DATE = LocalDate.of(9999, 12, 31);

    public int getID() {
        return 1;
    }

    public int[] getEraValues() {
        return new int[] { 1 };
    }

    /**
     * The first date the calendar supports.
     */
    public LocalDate getMinRange() {
        return MIN_DATE;
    }

    /**
     * The last date the calendar supports.
     */
    public LocalDate getMaxRange() {
        return MAX_DATE;
    }

    /**
     * The year of a date in this calendar.
     */
    public int getRangeValue(LocalDate date) {
        return date.getYear();
    }

    /**
     * Whether the year of the era is a leap year.
     */
    public boolean isValidDay(int year, int era) {
        return Year.isLeap(year);
    }

    public Object cloneDeep() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
